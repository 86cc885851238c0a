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
        /**
         * The owner class, name and JVM signature below only describe the target for the
         * reference's equality and reflection. invoke dispatches on kind alone. Kinds 0 and 8+
         * describe CoachActivityFragment.onViewState.
         */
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
        // Each descriptor must match its target method's JVM signature. Two references are equal
        // only when owner, name, signature and receiver all match.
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
    // Kind 0 handles CoachActivityViewState. Kind 7 and any kind not listed reach the final branch
    // and are cast to CoachWorkoutDetailViewState.
    override operator fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            val state = p0 as CoachActivityViewState
            val fragment = receiver as CoachActivityFragment
            when (state) {
                is CoachActivityViewState.Loading -> {
                    val binding = fragment.binding as ListRefreshBinding
                    binding.loadingLayout.root.setVisible(true)
                    binding.coachActivityRecycler.setVisible(false)
                    binding.emptyBinding.root.setVisible(false)
                    (binding.loadingLayout.loadingText as TextView).text = fragment.getString(R.string.activity_coach_list_loading)
                    binding.refreshLayout.isRefreshing = false
                }

                is CoachActivityViewState.Empty -> {
                    val binding = fragment.binding as ListRefreshBinding
                    binding.loadingLayout.root.setVisible(false)
                    binding.coachActivityRecycler.setVisible(false)
                    val empty = binding.emptyBinding
                    empty.root.setVisible(true)
                    empty.initialsText.text = fragment.getString(R.string.activity_coach_empty_text)
                    empty.profileIcon.setImageResource(R.drawable.ic_empty_conversations)
                    (binding.tabsLayout.segmentTabs as TabLayout).getTabAt(1)
                        ?.setText(fragment.getString(R.string.activity_coach_unread_tab_text))
                    fragment.setupTabsAndSearch()
                }

                is CoachActivityViewState.DisplayNotifications -> {
                    // A notification opened from the list is held as pending. When the list state
                    // comes back, it is shown as read without waiting for a reload.
                    if (fragment.pendingNotification != null) {
                        val vm = fragment.viewModel
                        val pending = fragment.pendingNotification
                        val tabs = (fragment.binding as ListRefreshBinding).tabsLayout.segmentTabs as TabLayout
                        val isUnread = tabs.selectedTabPosition == 1
                        val paginated = state.paginatedNotifications
                        // Only the list is copied. Elements are the same objects, so setting
                        // isRead below also changes the item inside paginated.items.
                        val mutable = paginated.items.toMutableList()
                        val unreadBefore = paginated.count
                        if (pending != null && !pending.isRead) {
                            mutable.firstOrNull { it == pending }?.isRead = true
                            // The unread count drops by one, e.g. 3 becomes 2. From 1 it becomes
                            // 0, so hasUnreadNotification turns false.
                            paginated.count = unreadBefore - 1
                            state.hasUnreadNotification = paginated.count > 0
                        }
                        // On the Unread tab (position 1) the opened item leaves the list. When the
                        // list becomes empty, Empty is posted and the current list is still drawn.
                        if (isUnread) {
                            val currentItems = paginated.items
                            (currentItems as MutableCollection<CoachActivityNotificationUiModel?>).remove(pending)
                            if (currentItems.isEmpty()) vm.viewState.value = CoachActivityViewState.Empty
                        }
                    }
                    fragment.setupTabsAndSearch()
                    val binding = fragment.binding as ListRefreshBinding
                    binding.loadingLayout.root.setVisible(false)
                    binding.emptyBinding.root.setVisible(false)
                    binding.coachActivityRecycler.setVisible(true)

                    val adapter = fragment.adapter
                    val paginated = state.paginatedNotifications
                    val items = paginated.items
                        .toMutableList()
                        .map { NotificationItem(it) }
                        .toMutableList<NotificationListItem>()
                    // The trailing load-more row is added only when the page reports more items.
                    if (paginated.hasMore) items.add(LoadMoreItem)
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    // The whole list is replaced, so a full refresh is sent instead of per-item
                    // changes.
                    adapter.notifyDataSetChanged()

                    binding.refreshLayout.isRefreshing = false
                    fragment.updateUnreadTab(paginated.count)
                    fragment.updateActivityBadge(state.hasUnreadNotification)
                }

                is CoachActivityViewState.Failure ->
                    k_2.v1(fragment, state.throwable, state.fatal, 0, 0, null, 60)

                else -> Unit
            }
            Unit
        }
        1 -> {
            val update = p0 as UnreadNotificationsCountModel
            val fragment = receiver as CoachActivityFragment
            val count = update.unreadCount
            fragment.updateActivityBadge(count > 0)
            fragment.updateUnreadTab(count)

            val adapter = fragment.adapter
            val position = update.position
            // getOrNull yields null for a position outside the list, such as a negative one. Then
            // only the badge and the unread tab change.
            val item = adapter.items.getOrNull(position)
            if (item is NotificationItem) {
                item.notification.isRead = update.isRead
                adapter.notifyItemChanged(position)
            }
            Unit
        }
        2 -> {
            val notification = p0 as CoachActivityNotificationUiModel
            val fragment = receiver as CoachActivityFragment
            fragment.pendingNotification = notification
            val notificationId = notification.notificationId
            // Notifications already read are not marked again. The request runs on the io
            // dispatcher, and navigation below does not wait for it.
            if (!notification.isRead) {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.markNotificationRead(notificationId, true, -1)
                }
            }
            val event = notification.event
            // clientId and notificationId are widened to Long. The associated ids go in as a
            // LongArray, because a Bundle stores primitive arrays.
            val bundle = bundleOf(
                "workoutId" to notification.workoutId,
                "clientId" to notification.clientId.toLong(),
                "eventType" to event.value,
                "notificationId" to notificationId.toLong(),
                "associatedNotificationByWorkout" to notification.associatedNotificationByWorkout.toLongArray(),
            )
            // This when has no else. A new ActivityNotificationType constant will not compile
            // until it gets a tracking name here.
            fragment.tracker.trackEvent(
                when (event) {
                    ActivityNotificationType.COMPLETED_WORKOUT -> "android-coach-activity-viewCompletedworkout"
                    ActivityNotificationType.NEW_COMMENT -> "android-coach-activity-viewWorkoutcomment"
                },
            )
            k_2.a1(
                fragment.findNavController(),
                R.id.action_coachActivityFragment_to_coachWorkoutDetails,
                bundle,
                4,
            )
            Unit
        }
        3 -> {
            val state = p0 as CoachEditWorkoutResultsViewState
            val fragment = receiver as CoachEditBriviViaBottomSheetDialogFragment
            // Both branches post the changed workout and clientId to the shared view model.
            // postValue may be called from any thread. Several posts made before the main thread
            // runs deliver only the last.
            if (state is CoachEditWorkoutResultsViewState.WorkoutItemUpdated) {
                val workout = state.coachWorkoutItemUiModel
                // A null result is kept as an empty string.
                fragment.resultEditText = workout.result ?: ""
                fragment.bindWorkout(workout)
                val sharedViewModel = fragment.sharedViewModel
                val args = fragment.args
                sharedViewModel.workoutItemUpdates.postValue(WorkoutItemUpdate(workout, args.clientId))
            } else if (state is CoachEditWorkoutResultsViewState.WorkoutItemAttachmentRemoved) {
                val adapter = (fragment.binding as ScrollFormBinding)
                    .rvEditResultAttachments
                    .adapter as CoachWorkoutResultAttachmentAdapter
                // mediaPosition must be a valid index into the adapter's items, or removeAt
                // throws.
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
            // When the keyboard appears, the sheet expands fully and scrolls to the bottom of
            // innerScroll. When it hides, nothing changes.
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
                // The cap of 10 counts saved attachments, queued previews and the new files
                // together. With 4 + 3 + 4 = 11, the whole selection is rejected and nothing is
                // added.
                val currentSize = (existingAttachments?.size ?: 0) + previews.size + selection.fileUris.size
                if (currentSize <= 10) {
                    // The start index is taken before appending. With 2 previews and 3 new files,
                    // rows 2 to 4 are reported as inserted.
                    val startIndex = previews.size
                    val fileUris = selection.fileUris
                    previews += fileUris.map(::CoachWorkoutItemResultAttachmentPreviewData)
                    fragment.attachmentPreviewAdapter.notifyItemRangeInserted(startIndex, fileUris.size)
                    // Save is enabled only while at least one preview is queued.
                    val hasAttachments = previews.isNotEmpty()
                    (fragment.binding as ScrollFormBinding).rvEditResultAttachmentsPreview
                        .setVisible(hasAttachments)
                    (fragment.binding as ScrollFormBinding).saveButton.isEnabled = hasAttachments
                } else {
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
            // An empty upload list means nothing is pending, so the queued previews are dropped.
            if (uploads.isEmpty()) fragment.attachments.clear()
            (fragment.binding as ScrollFormBinding)
                .rvEditResultAttachmentsPreview
                .setVisible(uploads.isNotEmpty())
            // isSubmitting holds whether the previous emission still had uploads. It is checked
            // before being reassigned, so the first emission after pending uploads reloads the
            // workout item.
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
            // Kind 7 and any kind without its own branch are passed to
            // CoachWorkoutDetailFragment.onViewState.
            val state = p0 as CoachWorkoutDetailViewState
            (receiver as CoachWorkoutDetailFragment).onViewState(state)
            Unit
        }
    }
}
