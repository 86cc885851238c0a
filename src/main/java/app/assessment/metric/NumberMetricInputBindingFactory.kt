/*
 * Builds a StubNumberMetricInputBinding from an inflated root view by finding the required number
 * field and its text-input layout by ID. If either lookup fails, it throws NullPointerException
 * with the missing resource name, so a layout mismatch surfaces at bind time.
 */
package app.assessment.metric

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import co.mellalin.client.databinding.StubNumberMetricInputBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

object NumberMetricInputBindingFactory: (View) -> StubNumberMetricInputBinding {
    override fun invoke(root: View): StubNumberMetricInputBinding = root.let { view ->
        val addMetricNumberInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.addMetricNumberInput) ?: run {
            val missingId = R.id.addMetricNumberInput
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }
        val addMetricTextInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.addMetricTextInputLayout) ?: run {
            val missingId = R.id.addMetricTextInputLayout
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }
        // This cast throws ClassCastException if the root is not a FrameLayout, even when both
        // children were found.
        StubNumberMetricInputBinding(view as FrameLayout, addMetricNumberInput, addMetricTextInputLayout)
    }
}
