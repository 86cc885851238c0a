/*
 * Builds a StubSelectMetricInputBinding from a root view that must itself be a RadioGroup, after
 * finding its negative and positive radio buttons by ID. A missing button throws
 * NullPointerException carrying the resource name of the absent ID, so a layout mismatch fails
 * when binding and not later.
 */
package app.assessment.metric

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import co.mellalin.client.databinding.StubSelectMetricInputBinding

object SelectMetricInputBindingFactory: (View) -> StubSelectMetricInputBinding {
    override fun invoke(root: View): StubSelectMetricInputBinding = root.let { view ->
        val addMetricRadioButtonNegative = ViewBindings.findChildViewById<RadioButton>(view, R.id.addMetricRadioButtonNegative) ?: run {
            val missingId = R.id.addMetricRadioButtonNegative
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }
        val addMetricRadioButtonPositive = ViewBindings.findChildViewById<RadioButton>(view, R.id.addMetricRadioButtonPositive) ?: run {
            val missingId = R.id.addMetricRadioButtonPositive
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }
        // The root view is the radio group itself
        val addMetricRadioGroup = view as RadioGroup
        // The same RadioGroup is passed both as the binding's root and as its group field.
        StubSelectMetricInputBinding(
            addMetricRadioGroup,
            addMetricRadioButtonNegative,
            addMetricRadioButtonPositive,
            addMetricRadioGroup
        )
    }
}
