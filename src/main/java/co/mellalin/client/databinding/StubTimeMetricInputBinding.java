/*
 * Holds the views of the time input for adding a metric: a Material text field and its
 * TextInputLayout. The constructor stores them as given, and getRoot returns the FrameLayout root.
 */
package co.mellalin.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of stub_time_metric_input: its root and the views the code uses. */
public final class StubTimeMetricInputBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextInputEditText addMetricTimeInput;
    /**
     * This field has the same name and type as in the number and text input bindings, so hint or
     * error handling can read alike.
     */
    public final TextInputLayout addMetricTextInputLayout;

    /**
     * Arguments are stored unchecked; they must be views of stub_time_metric_input.
     */
    public StubTimeMetricInputBinding(FrameLayout rootView, TextInputEditText addMetricTimeInput, TextInputLayout addMetricTextInputLayout) {
        this.rootView = rootView;
        this.addMetricTimeInput = addMetricTimeInput;
        this.addMetricTextInputLayout = addMetricTextInputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
