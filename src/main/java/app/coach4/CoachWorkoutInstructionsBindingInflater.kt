/*
 * Inflates the instructions bottom-sheet layout and binds its close icon, instruction text and
 * title text into a BottomSheetCoachWorkoutInstructionsBinding. The object is itself a function of
 * inflater, container and attach flag, so it can be passed wherever such a factory is expected.
 * The views are looked up in a fixed order, and the first missing view stops the chain with an
 * exception that names it.
 */
package app.coach4

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import co.mellalin.client.databinding.BottomSheetCoachWorkoutInstructionsBinding
import com.google.android.material.textview.MaterialTextView

object CoachWorkoutInstructionsBindingInflater : (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> BottomSheetCoachWorkoutInstructionsBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): BottomSheetCoachWorkoutInstructionsBinding {

        // The layout is inflated detached and added by hand afterward; an attach request with a
        // null container fails on the !! operator.
        val view = inflater.inflate(
            R.layout.bottom_sheet_coach_workout_instructions,
            container,
            false
        ).apply { if (attachToParent) container!!.addView(this) }

        // Id of the view currently looked up, reported when it is missing
        var id = R.id.ivCoachWorkoutInstructionsClose
        val close = ViewBindings.findChildViewById<ImageView>(view, id)
        if (close != null) {
            id = R.id.tvCoachWorkoutInstructions
            val instructions = ViewBindings.findChildViewById<MaterialTextView>(view, id)
            if (instructions != null) {
                id = R.id.tvCoachWorkoutInstructionsTitle
                val title = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                if (title != null) {
                    // The root is cast to LinearLayout, so a layout with a different root type
                    // throws ClassCastException here.
                    return BottomSheetCoachWorkoutInstructionsBinding(
                        view as LinearLayout,
                        close,
                        instructions,
                        title
                    )
                }
            }
        }
        // id still holds the lookup that failed; for example, if only the title is missing, the
        // message names tvCoachWorkoutInstructionsTitle.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
