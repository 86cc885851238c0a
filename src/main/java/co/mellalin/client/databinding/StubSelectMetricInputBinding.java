/*
 * Holds the views of the yes/no style input for adding a metric: two radio buttons and their
 * group. The constructor stores them as given, and getRoot returns the RadioGroup root.
 */
package co.mellalin.client.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.viewbinding.ViewBinding;

/** Binding of stub_select_metric_input: its root and the views the code uses. */
public final class StubSelectMetricInputBinding implements ViewBinding {
    public final RadioGroup rootView;
    public final RadioButton addMetricRadioButtonNegative;
    public final RadioButton addMetricRadioButtonPositive;
    /**
     * rootView and addMetricRadioGroup are both typed RadioGroup. The constructor takes them as
     * separate arguments and never checks whether they are the same view.
     */
    public final RadioGroup addMetricRadioGroup;

    /**
     * Arguments are stored unchecked; the caller must pass views of stub_select_metric_input.
     */
    public StubSelectMetricInputBinding(RadioGroup rootView, RadioButton addMetricRadioButtonNegative, RadioButton addMetricRadioButtonPositive, RadioGroup addMetricRadioGroup) {
        this.rootView = rootView;
        this.addMetricRadioButtonNegative = addMetricRadioButtonNegative;
        this.addMetricRadioButtonPositive = addMetricRadioButtonPositive;
        this.addMetricRadioGroup = addMetricRadioGroup;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
