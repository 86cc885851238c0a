/*
 * Builds a StubTextMetricInputBinding by finding the text field and its enclosing layout by ID
 * under the given root, then wrapping the root as a FrameLayout.
 */
package app.assessment.metric

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import co.mellalin.client.databinding.StubTextMetricInputBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

object TextMetricInputBindingFactory : (View) -> StubTextMetricInputBinding {
    override fun invoke(root: View): StubTextMetricInputBinding = root.let { view ->
        val addMetricTextInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.addMetricTextInput)
            ?: run {
                val missingId = R.id.addMetricTextInput
                // getResourceName turns the numeric ID into its resource name, so the exception
                // says which view the layout lacks.
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
        val addMetricTextInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.addMetricTextInputLayout)
            ?: run {
                val missingId = R.id.addMetricTextInputLayout
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
        // The arguments go in the order root, field, layout, and the root cast throws
        // ClassCastException if the root is not a FrameLayout.
        StubTextMetricInputBinding(view as FrameLayout, addMetricTextInput, addMetricTextInputLayout)
    }
}
