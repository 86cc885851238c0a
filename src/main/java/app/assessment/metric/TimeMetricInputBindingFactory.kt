/*
 * Builds a StubTimeMetricInputBinding from a FrameLayout root by finding the time field and its
 * text-input layout by ID, and throws NullPointerException with the resource name if either one is
 * absent.
 */
package app.assessment.metric

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import co.mellalin.client.databinding.StubTimeMetricInputBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

object TimeMetricInputBindingFactory: (View) -> StubTimeMetricInputBinding {
    override fun invoke(root: View): StubTimeMetricInputBinding = root.let { view ->
        val addMetricTextInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.addMetricTextInputLayout) ?: run {
            val missingId = R.id.addMetricTextInputLayout
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }
        val addMetricTimeInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.addMetricTimeInput) ?: run {
            val missingId = R.id.addMetricTimeInput
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }
        // The lookups find the layout first, but the binding takes the time field before the
        // layout, so keep this argument order when editing.
        StubTimeMetricInputBinding(view as FrameLayout, addMetricTimeInput, addMetricTextInputLayout)
    }
}
