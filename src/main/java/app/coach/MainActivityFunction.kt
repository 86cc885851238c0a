package app.coach

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.chooser.AttachmentResult
import app.chooser.ChooserSelection
import app.chooser.ChooserViewModel
import app.chooser.ChooserViewStateEmpty
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.coach.editworkout.AddCircuitFragment
import co.mellalin.client.ui.coach.editworkout.AddHabitTaskFragment
import co.mellalin.client.ui.coach.editworkout.CoachExerciseListFragment
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment
import co.mellalin.client.ui.progress.AddProgressPictureFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dispatches on kind: 0 takes a SnackBarState, 1 a MainViewState and 2 an AttachmentResult, each
 * with a MainActivity receiver. Any other kind takes a Boolean with a BaseToolbarFragment
 * receiver. If p1 or receiver does not match its kind, the cast throws ClassCastException.
 */
class MainActivityFunction(private val receiver: Any, private val kind: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (this.kind) {
            0 -> {
                val snackbarState = p1 as SnackBarState
                val activity = receiver as MainActivity
                if (snackbarState is ShowSnackBarState) {
                    val message = snackbarState.message
                    // -2 is Snackbar.LENGTH_INDEFINITE, so sticky messages never time out. Other
                    // messages last 3000 ms.
                    val snackBar = Snackbar.make(
                        activity.binding.navHostContainer,
                        message,
                        if (snackbarState.sticky) -2 else 3000
                    )
                    val context = snackBar.context
                    snackBar.setBackgroundTint(ContextCompat.getColor(context, R.color.primary_green))
                    // Sticky messages stay until the user confirms them
                    if (snackbarState.sticky) {
                        snackBar.setActionTextColor(ContextCompat.getColor(context, R.color.primary_white))
                        snackBar.setAction(R.string.ok) { snackBar.dismiss() }
                    }
                    snackBar.show()
                    // Kept so that a later HideSnackBarState can dismiss this snackbar.
                    activity.pendingAction = snackBar
                    (activity.actionViewModel.value as ActionViewModel).events.k(null)
                } else if (snackbarState is HideSnackBarState) {
                    // Nothing is dismissed when no snackbar has been kept. The reference is
                    // cleared either way.
                    activity.pendingAction?.dismiss()
                    activity.pendingAction = null
                }
                return Unit
            }

            1 -> {
                val viewState = p1 as MainViewState
                val activity = receiver as MainActivity
                if (viewState is ShowActivityBadgeState) {
                    activity.showActivityBadge()
                } else if (viewState is ShowMessagesBadgeState) {
                    activity.showMessagesBadge()
                }
                return Unit
            }

            2 -> {
                val result = p1 as AttachmentResult
                val activity = receiver as MainActivity
                if (result is ChooserSelection) {
                    val chatViewModel = activity.chooserViewModel.value as ChooserViewModel
                    // Only a ChooserSelection resets the chooser to its empty state. Other results
                    // leave it unchanged.
                    chatViewModel.want.j(ChooserViewStateEmpty)
                }
                return Unit
            }

            else -> {
                // A false result does nothing.
                val result = p1 as Boolean
                val fragment = receiver as BaseToolbarFragment
                if (result) {
                    val listFragments = fragment.requireActivity().supportFragmentManager
                    // The visible screen is taken as the first child of the primary navigation
                    // fragment. If there is no primary fragment, or it has no children, v is null
                    // and the else branch runs.
                    val fmList = listFragments.primaryNavigationFragment
                    val v = if (fmList == null) null else {
                        val fm = fmList.childFragmentManager
                        val value = fm.fragments
                        value.firstOrNull()
                    }
                    when (v) {
                        is AddProgressPictureFragment -> {
                            // Each of these screens clears the view-model flag and then runs its
                            // own back handling instead of navigateUp.
                            fragment.getViewModel().setFlag(false)
                            v.backCallback.handleOnBackPressed()
                        }

                        is EditWorkoutFragment -> {
                            fragment.getViewModel().setFlag(false)
                            v.backCallback.handleOnBackPressed()
                        }

                        is CoachExerciseListFragment -> {
                            fragment.getViewModel().setFlag(false)
                            v.onBackPressed()
                        }

                        is AddCircuitFragment -> {
                            fragment.getViewModel().setFlag(false)
                            v.onBackPressed()
                        }

                        is AddHabitTaskFragment -> {
                            fragment.getViewModel().setFlag(false)
                            v.onBackPressed()
                        }

                        else -> {
                            // Other screens navigate up after a 250 ms delay. The navigation call
                            // is switched back to the main thread.
                            fragment.lifecycleScope.launch(Dispatchers.Default) {
                                delay(250L)
                                withContext(Dispatchers.Main) {
                                    fragment.findNavController().navigateUp()
                                }
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
