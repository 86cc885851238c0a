/*
 * Handles a back request for a BaseToolbarFragment. When the flag is true, it takes the screen
 * currently shown under the activity's primary navigation fragment and hands the back press to
 * that screen's own handling, clearing the shared toggle flag first. Any other screen navigates up
 * after a short delay. A false flag does nothing, and every call returns Unit.
 */
package app.coach

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import co.mellalin.client.ui.coach.editworkout.AddCircuitFragment
import co.mellalin.client.ui.coach.editworkout.AddHabitTaskFragment
import co.mellalin.client.ui.coach.editworkout.CoachExerciseListFragment
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment
import co.mellalin.client.ui.progress.AddProgressPictureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes a Boolean with a BaseToolbarFragment receiver (kind 3, the back-navigation flag). If p1 or
 * receiver does not match, the cast throws ClassCastException.
 */
class FragmentCallbacks(private val receiver: Any, private val kind: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        val result = p1 as Boolean
        val fragment = receiver as BaseToolbarFragment<*>
        if (result) {
            val listFragments = fragment.requireActivity().supportFragmentManager
            // The shown screen is the first child of the primary navigation fragment. It is null
            // when none is set or it has no children, and that case falls to the else branch.
            val fmList = listFragments.primaryNavigationFragment
            val v = if (fmList == null) null else {
                val fm = fmList.childFragmentManager
                val value = fm.fragments
                value.firstOrNull()
            }
            // Each listed screen runs its own back handling (its callback, onBackPressed or an
            // exit confirmation), so it decides whether to leave.
            when (v) {
                is AddProgressPictureFragment -> {
                    (fragment.toggleViewModel.value as ToggleViewModel).setFlag(false)
                    v.backCallback.handleOnBackPressed()
                }

                is EditWorkoutFragment -> {
                    (fragment.toggleViewModel.value as ToggleViewModel).setFlag(false)
                    v.backPressedCallback.handleOnBackPressed()
                }

                is CoachExerciseListFragment -> {
                    (fragment.toggleViewModel.value as ToggleViewModel).setFlag(false)
                    v.onBackPressed()
                }

                is AddCircuitFragment -> {
                    (fragment.toggleViewModel.value as ToggleViewModel).setFlag(false)
                    v.showExitConfirmation()
                }

                is AddHabitTaskFragment -> {
                    (fragment.toggleViewModel.value as ToggleViewModel).setFlag(false)
                    v.showExitConfirmation()
                }

                else -> {
                    // Waits 250 ms off the main thread and then navigates up on Main. The job runs
                    // in the fragment's lifecycleScope, so it is cancelled if the fragment is
                    // destroyed first.
                    fragment.lifecycleScope.launch(Dispatchers.Default) {
                        delay(250L)
                        withContext(Dispatchers.Main) {
                            fragment.findNavController().navigateUp()
                        }
                    }
                }
            }
        }
        // Unit is returned as Any to fit Function1<Any, Any>.
        return Unit
    }
}
