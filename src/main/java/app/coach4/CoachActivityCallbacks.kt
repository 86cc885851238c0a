/*
 * Routes values emitted to the coach screens into the fragment that owns them, with kind picking
 * the branch. The constructor passes arity 1, the owning class, the method name and its JVM
 * signature to FunctionReferenceImpl, all chosen by the same kind, and invoke casts the receiver
 * to the matching fragment before acting. Kinds 3 to 6 drive the edit-results bottom sheet (view
 * state, keyboard, chosen files and uploads) and share its binding, attachment lists and
 * isSubmitting flag; kind 7 forwards to the workout detail fragment.
 */
package app.coach4

import app.coach.model.ActivityNotificationType
import app.coach.model.CoachWorkoutItemResultAttachmentPreviewData
import activitydata.UnreadNotificationsCountModel
import adapteritems.LoadMoreItem
import coach.activity.ui.NotificationItem
import adapteritems.NotificationListItem
import adapters.CoachWorkoutResultAttachmentAdapter
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import chooser.SharedChooserViewState
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel
import co.mellalin.client.R
import co.mellalin.client.ui.coach.activity.CoachActivityFragment
import co.mellalin.client.ui.coach.activity.CoachEditBriviViaBottomSheetDialogFragment
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import app.binding.ListRefreshBinding
import app.binding.ScrollFormBinding
import extensions.setVisible
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.k_2
import kotlinx.coroutines.launch
import viewmodels.CoachActivityViewState
import viewmodels.CoachEditWorkoutResultsViewState
import viewmodels.CoachWorkoutDetailViewState
import viewmodels.WorkoutItemUpdate

/**
 * Bound function reference to one of the coach activity screens' handlers; [kind] selects the target method.
 */
class CoachActivityCallbacks(
    receiver: Any?,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(
    1,
    receiver,
    when (kind) {
        1, 2 -> CoachActivityFragment::class.java
        3, 4, 5, 6 -> CoachEditBriviViaBottomSheetDialogFragment::class.java
        7 -> CoachWorkoutDetailFragment::class.java
        else -> CoachActivityFragment::class.java
    },
    when (kind) {
        1 -> "observeUnreadCount"
        2 -> "onItemClick"
        3 -> "onViewState"
        4 -> "onKeyboardVisibilityChanges"
        5 -> "onChooserMenuViewState"
        6 -> "onUploadChanges"
        7 -> "onViewState"
        else -> "onViewState"
    },
    when (kind) {
        // Each descriptor must match the referenced method's parameter type, such as Z for the
        // Boolean of kind 4 and java.util.List for kind 6; together with the owner and name it
        // identifies the reference.
        1 -> "observeUnreadCount(Lco/mellalin/activity/presentation/data/UnreadNotificationsCountModel;)V"
        2 -> "onItemClick(Lco/mellalin/activity/presentation/data/CoachActivityNotificationUiModel;)V"
        3 -> "onViewState(Lco/mellalin/activity/presentation/viewmodel/CoachEditWorkoutResultsViewState;)V"
        4 -> "onKeyboardVisibilityChanges(Z)V"
        5 -> "onChooserMenuViewState(Lco/mellalin/client/ui/chooser/SharedChooserViewState;)V"
        6 -> "onUploadChanges(Ljava/util/List;)V"
        7 -> "onViewState(Lco/mellalin/activity/presentation/viewmodel/CoachWorkoutDetailViewState;)V"
        else -> "onViewState(Lco/mellalin/activity/presentation/viewmodel/CoachActivityViewState;)V"
    },
    0,
), Function1<Any?, Any?> {
    // p0 is the emitted value; each branch casts it to the type named in that kind's signature and
    // returns Unit to satisfy Function1.
    override operator fun invoke(p0: Any?): Any? = when (kind) {
        // Kinds 0 to 2 (the activity feed's view state, unread count and item click) moved to
        // CoachActivityFragment.onViewState, observeUnreadCount and onItemClick.
        3 -> {
            val state = p0 as CoachEditWorkoutResultsViewState
            val fragment = receiver as CoachEditBriviViaBottomSheetDialogFragment
            // For an edited item, the result text is refreshed (empty when the result is null),
            // the item is rebound, and it is posted with the client id so other screens sharing
            // the view model see it.
            if (state is CoachEditWorkoutResultsViewState.WorkoutItemUpdated) {
                val workout = state.coachWorkoutItemUiModel
                fragment.resultEditText = workout.result ?: ""
                fragment.bindWorkout(workout)
                val sharedViewModel = fragment.sharedViewModel
                val args = fragment.args
                sharedViewModel.workoutItemUpdates.postValue(WorkoutItemUpdate(workout, args.clientId))
            } else if (state is CoachEditWorkoutResultsViewState.WorkoutItemAttachmentRemoved) {
                // On removal, the preview at mediaPosition is dropped from the adapter, then the
                // item is rebound and posted as in the update branch, but resultEditText is left
                // as it is.
                val adapter = (fragment.binding as ScrollFormBinding)
                    .rvEditResultAttachments
                    .adapter as CoachWorkoutResultAttachmentAdapter
                adapter.items.removeAt(state.mediaPosition)
                adapter.notifyDataSetChanged()
                val workout = state.coachWorkoutItemUiModel
                fragment.bindWorkout(workout)
                val sharedViewModel = fragment.sharedViewModel
                val args = fragment.args
                sharedViewModel.workoutItemUpdates.postValue(WorkoutItemUpdate(workout, args.clientId))
            }
            Unit
        }
        4 -> {
            val keyboardVisible = p0 as Boolean
            val fragment = receiver as CoachEditBriviViaBottomSheetDialogFragment
            // Only a shown keyboard triggers anything: the sheet is fully expanded and the inner
            // scroll view scrolls to its bottom; a hidden keyboard changes nothing.
            if (keyboardVisible) {
                (fragment.dialog as BottomSheetDialog)
                    .behavior
                    .state = BottomSheetBehavior.STATE_EXPANDED
                val binding = fragment.binding as ScrollFormBinding
                val bottom = (fragment.binding as ScrollFormBinding).innerScroll.bottom
                binding.innerScroll.smoothScrollTo(0, bottom)
            }
            Unit
        }
        5 -> {
            val selection = p0 as SharedChooserViewState
            val fragment = receiver as CoachEditBriviViaBottomSheetDialogFragment
            if (selection is SharedChooserViewState.FilesSelected) {
                val existingAttachments = fragment.coachWorkoutItemUiModel.attachments
                val previews = fragment.attachments
                // The limit counts saved attachments (zero when null), pending previews and the
                // new files: 3 saved, 4 previews and 3 files give 10 and are accepted, while a
                // fourth file gives 11 and is rejected.
                val currentSize = (existingAttachments?.size ?: 0) + previews.size + selection.fileUris.size
                if (currentSize <= 10) {
                    // The size is taken before appending so the insert range is right: 4 previews
                    // plus 3 files notify positions 4 to 6.
                    val startIndex = previews.size
                    val fileUris = selection.fileUris
                    previews += fileUris.map(::CoachWorkoutItemResultAttachmentPreviewData)
                    fragment.attachmentPreviewAdapter.notifyItemRangeInserted(startIndex, fileUris.size)
                    // The save button follows whether any previews exist, not the result text.
                    val hasAttachments = previews.isNotEmpty()
                    (fragment.binding as ScrollFormBinding).rvEditResultAttachmentsPreview
                        .setVisible(hasAttachments)
                    (fragment.binding as ScrollFormBinding).saveButton.isEnabled = hasAttachments
                } else {
                    // Over the limit no file is added; the error title and attachment-limit
                    // message string resources are passed here instead.
                    k_2.Y1(
                        fragment.requireContext(),
                        R.string.error_generic_title,
                        R.string.coach_edit_result_attachment_limit_message,
                        false,
                        null,
                        12,
                    )
                }
            }
            Unit
        }
        6 -> {
            val uploads = p0 as List<*>
            val fragment = receiver as CoachEditBriviViaBottomSheetDialogFragment
            // An empty upload list clears the pending previews; a non-empty one leaves them as
            // they are.
            if (uploads.isEmpty()) fragment.attachments.clear()
            (fragment.binding as ScrollFormBinding)
                .rvEditResultAttachmentsPreview
                .setVisible(uploads.isNotEmpty())
            // isSubmitting still holds the previous emission's state, so the reload runs on the
            // emission after a non-empty one: [a, b] sets the flag, and a following [] clears
            // previews, reloads the workout item, then resets the flag.
            if (fragment.isSubmitting) {
                val viewModel = fragment.viewModel
                val workoutItemId = fragment.coachWorkoutItemUiModel.id
                val clientId = fragment.args.clientId
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.loadWorkoutItem(workoutItemId, clientId)
                }
            }
            fragment.isSubmitting = uploads.isNotEmpty()
            Unit
        }
        else -> {
            // Reached for kind 7 and for any kind without its own branch; the cast value and the
            // receiver are handed to the detail fragment's onViewState.
            val state = p0 as CoachWorkoutDetailViewState
            (receiver as CoachWorkoutDetailFragment).onViewState(state)
            Unit
        }
    }
}
