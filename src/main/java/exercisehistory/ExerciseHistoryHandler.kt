package exercisehistory

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.support.nav
import app.ui.listeners.MultiActionDialogClickListener
import app.workouts.ErrorState
import app.workouts.LoadingState
import app.workouts.SuccessRows
import app.workouts.ViewState
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.exercisehistory.ExerciseHistoryFragment
import logging.Logging
import views.setVisible

// One callback type for the fragment; action selects what it does
class ExerciseHistoryHandler(
    private val fragment: ExerciseHistoryFragment,
    private val action: Int,
) : (Any?) -> Unit {

    /**
     * The type of value depends on action: a ViewState for 0, an AlertDialog.Builder for 1, and a
     * number holding a workout id for anything else.
     */
    override fun invoke(value: Any?) {
        when (action) {
            // 0: Update UI state
            0 -> {
                // A null state hides the spinner and changes nothing else.
                val viewState = value as ViewState?
                fragment.binding.progressSpinner.setVisible(viewState is LoadingState)

                when (viewState) {
                    is SuccessRows -> {
                        fragment.adapter.rows = viewState.rows
                        // The whole list is replaced, so the whole list is refreshed.
                        fragment.adapter.notifyDataSetChanged()
                    }
                    is ErrorState -> {
                        val cause = viewState.cause
                        // The error is reported before any UI handling.
                        Logging.report(cause)

                        kotlin.jvm.internal.k_2.G0(fragment).c(cause)

                        val context = fragment.context
                        // Without a context no dialog can be built, so it falls back to the same
                        // nav call the cancel listener makes.
                        if (context != null) {
                            // The handler with action 1 is passed so that it sets up the dialog's
                            // buttons.
                            kotlin.jvm.internal.k_2.Y1(
                                context,
                                R.string.error_generic_title,
                                R.string.exercise_history_error,
                                false,
                                ExerciseHistoryHandler(fragment, 1),
                                4,
                            )
                        } else {
                            fragment.nav().s()
                        }
                    }
                    else -> {}
                }
            }

            // 1: Set up the buttons of the error dialog
            1 -> {
                val m = value as AlertDialog.Builder
                // Pressing OK and cancelling the dialog both lead to handlers that act on the
                // fragment.
                m.setPositiveButton(R.string.ok, MultiActionDialogClickListener(fragment, 8))
                    .setOnCancelListener(ExerciseHistoryCancelListener(fragment))
            }

            // 2: Handle event to navigate to WorkoutDetail
            else -> {
                // Any Number is accepted, so both Int and Long ids work; the value is widened to
                // Long.
                val workoutId = (value as Number).toLong()
                val bundle: Bundle = com.bumptech.glide.c_2.y("workoutId" to workoutId)
                kotlin.jvm.internal.k_2.a1(
                    fragment.nav(),
                    R.id.action_exerciseHistoryFragment_to_workoutDetail,
                    bundle,
                    4,
                )
            }
        }
    }
}
