/*
 * One callable class plays three roles chosen by the action number. Action 0 takes a view state
 * and updates the spinner, adapter rows or error handling. Action 1 takes an AlertDialog.Builder
 * and attaches its listeners. Any other action takes a workout id and navigates to the workout
 * detail. The action 0 instance builds the action 1 instance when it shows the error dialog.
 * Because the input is Any?, each branch casts, and a value of the wrong type throws.
 */
package exercisehistory

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.support.navController
import app.workouts.ErrorState
import app.workouts.ExerciseHistoryRow
import app.workouts.LoadingState
import app.workouts.SuccessRows
import app.workouts.ViewState
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.exercisehistory.ExerciseHistoryFragment
import extensions.ErrorReporter
import app.support.navigateSafe
import views.setVisible

// One callback type for the fragment; action selects what it does
class ExerciseHistoryHandler(
    private val fragment: ExerciseHistoryFragment,
    private val action: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (action) {
            // 0: Update UI state
            0 -> {
                // A null state only hides the spinner. LoadingState shows the spinner, and every
                // other state hides it.
                val viewState = value as ViewState?
                fragment.binding.progressSpinner.setVisible(viewState is LoadingState)

                when (viewState) {
                    is SuccessRows -> {
                        @Suppress("UNCHECKED_CAST")
                        fragment.adapter.rows = viewState.rows as List<ExerciseHistoryRow>
                        // The whole list is replaced, so a full refresh is used rather than
                        // per-item changes.
                        fragment.adapter.notifyDataSetChanged()
                    }
                    is ErrorState -> {
                        val cause = viewState.cause
                        // The cause is reported before the dialog, so it is recorded even when no
                        // dialog can be shown.
                        ErrorReporter.report(cause)

                        // A null context means no dialog can be built, so the user is sent back
                        // directly.
                        val context = fragment.context
                        if (context != null) {
                            // The handler with action 1 sets up the dialog's buttons.
                            AlertDialog.Builder(context)
                                .setTitle(R.string.error_generic_title)
                                .setMessage(R.string.exercise_history_error)
                                .also(ExerciseHistoryHandler(fragment, 1))
                                .show()
                        } else {
                            fragment.navController.navigateUp()
                        }
                    }
                    else -> {}
                }
            }

            // 1: Set up the buttons of the error dialog
            1 -> {
                val m = value as AlertDialog.Builder
                m.setPositiveButton(R.string.ok, ExerciseHistoryErrorListener(fragment))
                    .setOnCancelListener(ExerciseHistoryCancelListener(fragment))
            }

            // 2: Handle event to navigate to WorkoutDetail
            else -> {
                // Accepts any Number: an Int 42 becomes 42L, stored under the key "workoutId" for
                // the destination.
                val workoutId = (value as Number).toLong()
                val bundle: Bundle = bundleOf("workoutId" to workoutId)
                fragment.navController.navigateSafe(
                    R.id.action_exerciseHistoryFragment_to_workoutDetail,
                    bundle,
                )
            }
        }
    }
}
