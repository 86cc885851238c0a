/*
 * Inflates the floating options bottom sheet layout and builds a
 * WorkoutFloatingOptionsBottomSheetBinding from its children, looked up one by one by ID. If any
 * lookup comes back empty, it throws a NullPointerException carrying the resource name, so the
 * layout must contain each listed ID. Besides the six add buttons, it collects three
 * ConstraintLayout Group helpers. Each Group shows or hides the views it references together, so a
 * caller can switch a whole set of buttons at once.
 */
package app.coach.editworkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import app.binding.WorkoutFloatingOptionsBottomSheetBinding
import co.mellalin.client.ui.widgets.TCPrimaryButton

/**
 * As a function-typed object, it can be handed to code that expects an (inflater, parent, attach)
 * binding factory.
 */
object WorkoutFloatingOptionsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> WorkoutFloatingOptionsBottomSheetBinding {
    override operator fun invoke(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean
    ): WorkoutFloatingOptionsBottomSheetBinding {
        // The attach flag stays false here so that inflate returns this layout's root rather than
        // the parent.
        val view = inflater.inflate(R.layout.workout_floating_options_bottom_sheet, viewGroup, false)
        if (attachToParent) {
            // A true attachToParent requires a non-null parent; the !! throws otherwise.
            viewGroup!!.addView(view)
        }

        val btnAddCircuit = ViewBindings.findChildViewById<TCPrimaryButton>(view, R.id.btnAddCircuit) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btnAddCircuit)))
        val btnAddExercise = ViewBindings.findChildViewById<TCPrimaryButton>(view, R.id.btnAddExercise) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btnAddExercise)))
        val btnAddHabit = ViewBindings.findChildViewById<TCPrimaryButton>(view, R.id.btnAddHabit) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btnAddHabit)))
        val btnAddRestDay = ViewBindings.findChildViewById<TCPrimaryButton>(view, R.id.btnAddRestDay) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btnAddRestDay)))
        val btnAddTask = ViewBindings.findChildViewById<TCPrimaryButton>(view, R.id.btnAddTask) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btnAddTask)))
        val btnAddWorkout = ViewBindings.findChildViewById<TCPrimaryButton>(view, R.id.btnAddWorkout) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btnAddWorkout)))
        val exercisesButtons = ViewBindings.findChildViewById<Group>(view, R.id.exercises_buttons) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.exercises_buttons)))
        val habitButtons = ViewBindings.findChildViewById<Group>(view, R.id.habit_buttons) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.habit_buttons)))
        val horizontalLineView = ViewBindings.findChildViewById<View>(view, R.id.horizontalLineView) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.horizontalLineView)))
        val workoutButtons = ViewBindings.findChildViewById<Group>(view, R.id.workout_buttons) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.workout_buttons)))
        // The root must be a ConstraintLayout or the cast throws, and the positional arguments
        // follow the binding constructor's order.
        return WorkoutFloatingOptionsBottomSheetBinding(view as ConstraintLayout, btnAddCircuit,
            btnAddExercise, btnAddHabit, btnAddRestDay, btnAddTask, btnAddWorkout, exercisesButtons,
            habitButtons, workoutButtons)
    }
}
