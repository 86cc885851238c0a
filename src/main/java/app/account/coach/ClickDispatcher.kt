/*
 * Routes taps for many screens through one View.OnClickListener, picking a branch by the integer
 * kind. Each branch casts owner and payload to the types that kind expects, then calls into them.
 * Most branches read live state from the owner when the tap happens, such as a view holder's bound
 * item, a binding's text or a fragment's view models, so the dispatcher keeps only its three
 * constructor values. Any kind without its own branch takes the snackbar action path. If owner or
 * payload has the wrong type for its kind, the cast throws on tap rather than at construction.
 */
package app.account.coach

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.attachment.CommentFileAttachment
import app.attachment.MediaItem
import app.binding.CoachWorkoutDetailItemBinding
import app.binding.DateRangeCalendarBinding
import app.binding.ExerciseSearchBinding
import app.binding.FormScreenBinding
import app.binding.LoginUserBinding
import app.coach.model.CoachWorkoutItemResultAttachmentPreviewData
import app.coach.model.CoachWorkoutUiModel
import app.coach.ui.CalendarDayViewHolder
import app.comments.AttachmentViewHolder
import app.media.MediaViewHolder
import app.coach4.FragmentMenuProvider
import app.messages.MessagesLoading
import app.rows.WorkoutRowViewHolder
import app.support.hideKeyboard
import app.support.navigateSafely
import app.support.showAlertDialog
import app.ui.listeners.DialogDismissListener
import app.util.time.DateTimeUtils
import app.widget.DateFormats
import app.workout.nav.WorkoutNavViewHolder
import app.workout.viewholder.ResultsButtonViewHolder
import app.workout.viewholder.WorkoutHeaderViewHolder
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.client.R
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import co.mellalin.client.ui.coach.clients.DateRangeCalendarBottomSheetFragment
import co.mellalin.client.ui.login.LoginUserFragment
import co.mellalin.client.ui.messages.DeleteMessageDialog
import co.mellalin.client.ui.workouts.comments.WorkoutCommentsBottomDialogFragment
import co.mellalin.workouts.data.WorkoutUiModel
import coach.activity.ui.WorkoutItemViewHolder
import coach.clients.ui.ClientWorkoutUiModel
import date.selection.DateSelection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat
import snackbar.TransientSnackBar
import state.WorkoutViewHolder

/**
 * The meanings of owner and payload depend on kind: in most branches owner is the object acted on
 * and payload is its argument or callback, but kind 7 swaps these roles.
 */
class ClickDispatcher(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kind 0, the client's system info dialog, is app.account.coach.SystemInfoClickListener.
            // Kind 1, a country's row, is app.countryselector.CountryListAdapter's; kind 2, a document's row, is app.documents.DocumentViewHolder's.
            // Kind 3, saving the edit profile form, is profile.EditProfileSaveClickListener.
            4 -> {
                val item = owner as CoachWorkoutUiModel
                val fragment = payload as CoachWorkoutDetailFragment
                // Rest days and habits open the editor directly and never see or set the beta
                // warning flag.
                if (item.isRestDay || item.isHabit) {
                    fragment.openEditWorkout()
                } else {
                    // The flag defaults to false, so the warning is shown the first time a regular
                    // workout is edited.
                    val hasSeenFlag = fragment.detailViewModel.preferences.sharedPref.getBoolean(
                        "co.mellalin.workout.BETA_WARNING_MESSAGE_FLAG",
                        false
                    )
                    if (!hasSeenFlag) {
                        // Here the editor opens only through positiveTapAction, so the editor
                        // opens on this tap only if the user confirms.
                        showAlertDialog(
                            fragment.requireContext(),
                            titleRes = R.string.beta_workout_builder_title,
                            messageRes = R.string.beta_workout_builder_message,
                            negativeButtonTextRes = R.string.btn_continue,
                            positiveTapAction = {
                                fragment.openEditWorkout()
                            }
                        )
                        // The flag is written right after the dialog is shown, before the user
                        // answers, so the warning appears once even if it is dismissed; commit
                        // writes synchronously.
                        with(fragment.detailViewModel.preferences.sharedPref.edit()) {
                            putBoolean(
                                "co.mellalin.workout.BETA_WARNING_MESSAGE_FLAG",
                                true
                            )
                            commit()
                        }
                    } else {
                        fragment.openEditWorkout()
                    }
                }
            }
            // The view holder receives the notification model and handles the tap itself.
            5 -> (owner as WorkoutItemViewHolder).onItemClick(payload as CoachActivityNotificationUiModel)
            // Kind 6 (an exercise's instructions tapped) moved to CoachWorkoutDetailAdapter.
            7 -> {
                // In this kind the owner is the callback and the payload is its argument.
                @Suppress("UNCHECKED_CAST")
                val action = owner as ((CoachWorkoutItemResultAttachmentPreviewData) -> Unit)
                action.invoke(payload as CoachWorkoutItemResultAttachmentPreviewData)
            }
            // Kind 8 (a day tapped in the date range calendar) moved to CalendarDayViewHolder.onDayClicked.
            // Kind 9 (a client's workout row tapped) moved to ClientWorkoutRowsAdapter.
            // Kind 10 (the exercise list's add button) moved to UnitItemClickListener, beside the button it is set on.
            // Kind 11 (a day tapped in the workout's date sheet) moved to EditWorkoutDateViewHolder.
            // Kind 12, saving the equipment, is equipment.ui.EquipmentSaveClickListener.
            // Kind 13 (a day of the habit tracker's calendar) is app.ui.habittracker.DateViewHolder's.
            14 -> {
                val binding = owner as LoginUserBinding
                val fragment = payload as LoginUserFragment
                // Whatever is in the email field, even empty text, is passed on under the "email"
                // key.
                val email = binding.emailInput.text.toString()
                val bundle = bundleOf("email" to email)

                // navigateSafely is used instead of navigate, so taps on this action go through
                // its guarded navigation.
                fragment.findNavController().navigateSafely(
                    R.id.action_loginUserFragment_to_forgotPasswordDialogFragment, bundle)
            }
            15 -> {
                val dialog = owner as DeleteMessageDialog
                // The message id comes from a Ref and is read at tap time, so a value set after
                // this listener was built is still used; a null element is passed on as null.
                val messageRef = payload as Ref.ObjectRef<*>
                val messageHelper = dialog.messageHelper
                val args = dialog.viewModel
                val id = messageRef.element as Long?
                messageHelper.state.value = MessagesLoading
                // The state is already MessagesLoading before the delete is launched, so the
                // loading state shows while the request runs.
                val conversationId = args.conversationId
                // The delete runs on the io dispatcher in the view model's scope, so it keeps
                // running after the dialog closes.
                messageHelper.viewModelScope.launch(messageHelper.dispatchers.io()) {
                    messageHelper.deleteMessage(conversationId, id)
                }
                // The dialog closes right away and does not wait for the delete to finish.
                dialog.dismiss()
            }
            // Kind 17 (saving the nutrition log) is NutritionFragment.saveNutritionLog.
            // 18, the progress pictures' date list toggle, is ProgressPicsFragment.toggleDateList.
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val onClicked = payload as ((MediaItem) -> Unit)
                // If the holder has no media bound, the tap is ignored and the callback is not
                // called.
                val item = (owner as MediaViewHolder).media ?: return
                onClicked.invoke(item)
            }
            // Kind 20, disconnecting a wearable, is app.wearables3.DeviceClickListener's.
            21 -> {
                val fragmentVar = owner as WorkoutCommentsBottomDialogFragment
                val binding = payload as ExerciseSearchBinding
                val commentsViewModel = fragmentVar.commentsViewModel
                val workoutId = fragmentVar.argsViewModel.workoutId
                val timestamp = fragmentVar.argsViewModel.timestamp
                // The comment text is read before setupCommentInput runs, so the posted text is
                // the one the user typed.
                val comment = binding.commentInput.text.toString()
                // Posting runs on the io dispatcher in the comments view model's scope, with no
                // wait on this thread.
                commentsViewModel.viewModelScope.launch(commentsViewModel.dispatchers.io()) {
                    commentsViewModel.postComment(workoutId, comment, timestamp)
                }
                // The input is set up again as soon as the post is launched, not after it
                // succeeds.
                fragmentVar.setupCommentInput()

                // The event is logged on every send tap, whether or not the post later succeeds.
                fragmentVar.analytics.trackEvent("android-coach-workoutDetail-sendComment")
            }
            22 -> {
                val fragmentVar = owner as AttachmentViewHolder
                // The attachment from the payload goes to the view holder, which handles opening
                // the file.
                fragmentVar.onOpenFileClicked(payload as CommentFileAttachment)
            }
            23 -> {
                val provider = owner as FragmentMenuProvider
                // The menu item passed as payload is handed to the provider as if it had been
                // selected.
                provider.onMenuItemClicked(payload as MenuItem)
            }
            24 -> {
                val holder = owner as WorkoutHeaderViewHolder
                @Suppress("UNCHECKED_CAST")
                val onToggleStatus = payload as ((Any?) -> Unit)
                // Only the item's id goes to the toggle callback, and an unbound holder does
                // nothing.
                val item = holder.item ?: return
                onToggleStatus.invoke(item.id)
            }
            25 -> {
                val holder = owner as ResultsButtonViewHolder
                @Suppress("UNCHECKED_CAST")
                val resultsListener = payload as ((Any?) -> Unit)
                // The whole results value is passed on, not an id; with no results bound, the tap
                // is ignored.
                val item = holder.results ?: return
                resultsListener.invoke(item)
            }
            26 -> {
                val holder = owner as WorkoutNavViewHolder
                @Suppress("UNCHECKED_CAST")
                val workoutNavListener = payload as ((Any?) -> Unit)
                val row = holder.row
                // With no row bound, the listener is not called.
                row?.let { workoutNavListener.invoke(it.workoutNav) }
            }
            27 -> {
                val holder = owner as WorkoutViewHolder
                @Suppress("UNCHECKED_CAST")
                val navigateListener = payload as ((Any?, WorkoutUiModel) -> Unit)
                val item = holder.workout
                // Navigation needs both the workout and its uiModel; if either is null, the tap is
                // ignored.
                if (item != null) {
                    val model = item.uiModel
                    if (model != null) navigateListener.invoke(item.workoutId, model)
                }
            }
            else -> {
                // Every kind not matched above lands here and must carry a TransientSnackBar owner
                // and a View.OnClickListener payload.
                val snackBarImpl = owner as TransientSnackBar
                val userListener = payload as View.OnClickListener
                // The user's listener runs first with the tapped view; if it throws,
                // dispatchDismiss is not reached.
                userListener.onClick(v)
                snackBarImpl.dispatchDismiss(1)
            }
        }
    }
}
