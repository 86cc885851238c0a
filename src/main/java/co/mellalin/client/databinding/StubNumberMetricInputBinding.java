/*
 * Holds the views of the number input for adding a metric: a Material text field and its
 * TextInputLayout. The constructor stores them as given, and getRoot returns the FrameLayout root.
 */
package co.mellalin.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of stub_number_metric_input: its root and the views the code uses. */
public final class StubNumberMetricInputBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextInputEditText addMetricNumberInput;
    /**
     * This field has the same name and type as in the text and time input bindings, so code can
     * set hint or error on it alike in each.
     */
    public final TextInputLayout addMetricTextInputLayout;

    /**
     * Arguments are stored unchecked; the caller must pass views of stub_number_metric_input.
     */
    public StubNumberMetricInputBinding(FrameLayout rootView, TextInputEditText addMetricNumberInput, TextInputLayout addMetricTextInputLayout) {
        this.rootView = rootView;
        this.addMetricNumberInput = addMetricNumberInput;
        this.addMetricTextInputLayout = addMetricTextInputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
