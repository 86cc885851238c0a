/*
 * Routes four kinds of events to the workout comments sheet; kind picks both the handler and the
 * name and signature passed to the superclass. Each handler casts the incoming value to its own
 * type and casts the receiver to WorkoutCommentsBottomDialogFragment. Kind 0 reacts to keyboard
 * visibility, kind 1 to view states, kind 2 to upload lists, and kind 3 to chooser states. The
 * handlers read and change the fragment's binding, adapter, arguments and view model, so the
 * fragment must have a live view when an event arrives.
 */
package app.workout.comments

import co.mellalin.activity.presentation.viewmodel.CoachWorkoutDetailViewState
import app.coach3.ShowWorkoutComments
import co.mellalin.client.R
import app.chooser.ChooserSelection
import co.mellalin.client.ui.chooser.SharedChooserViewState
import co.mellalin.client.ui.workouts.comments.WorkoutCommentsBottomDialogFragment
import co.mellalin.upload.Upload
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import diff.ListDiffCallback
import io.sentry.r1_2
import kotlin.jvm.internal.i_2
import kotlin.jvm.internal.k_2
import ui.ViewExtensions

class CommentsFragmentFunctionAdapter(receiver: Any?, private val kind: Int) : i_2(
    1,
    receiver,
    WorkoutCommentsBottomDialogFragment::class.java,
    when (kind) {
        1 -> "onViewState"
        2 -> "onUploadChanges"
        3 -> "onChooserMenuViewState"
        else -> "onKeyboardVisibilityChanges"
    },
    when (kind) {
        1 -> "onViewState(Lco/mellalin/activity/presentation/viewmodel/CoachWorkoutDetailViewState;)V"
        2 -> "onUploadChanges(Ljava/util/List;)V"
        3 -> "onChooserMenuViewState(Lco/mellalin/client/ui/chooser/SharedChooserViewState;)V"
        else -> "onKeyboardVisibilityChanges(Z)V"
    }
), (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // The keyboard flag is stored before updateInputState runs. While the keyboard is
                // shown, the bottom sheet is expanded and the list is scrolled to its end.
                val visible = o as Boolean
                val fragment = receiver as WorkoutCommentsBottomDialogFragment
                fragment.isKeyboardVisible = visible
                fragment.updateInputState()
                if (fragment.isKeyboardVisible) {
                    (fragment.dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    ViewExtensions.scrollToBottom(fragment.binding.commentRecyclerView)
                }
            }

            1 -> {
                val viewState = o as CoachWorkoutDetailViewState
                val fragment = receiver as WorkoutCommentsBottomDialogFragment
                // Any view state other than ShowWorkoutComments is ignored.
                if (viewState is ShowWorkoutComments) {
                    val adapter = fragment.commentsAdapter
                    val previousItemCount = adapter.itemCount
                    val comments = viewState.comments
                    // itemsChanged and previousItemCount are taken before adapter.rows is
                    // replaced. The diff compares the old rows with the new comments and is
                    // dispatched only after the swap.
                    val itemsChanged = comments.size - adapter.itemCount != 0
                    val diffResult = ViewExtensions.calculateDiff(ListDiffCallback(adapter.rows, comments, 4))
                    adapter.rows = comments
                    diffResult.dispatchUpdatesTo(adapter)
                    // Both branches scroll to the bottom and differ only in timing. For example,
                    // with 3 comments shown and 4 arriving, the count changed and the old count is
                    // not 0, so the scroll is posted for the next animation frame. On a first load
                    // with 0 shown, the scroll uses a plain post.
                    if (itemsChanged && previousItemCount != 0) {
                        val recyclerView = fragment.binding.commentRecyclerView
                        recyclerView.postOnAnimation(RecyclerScrollRunnable(recyclerView, 0))
                    } else {
                        val recyclerView = fragment.binding.commentRecyclerView
                        recyclerView.post(RecyclerScrollRunnable(recyclerView, 1))
                    }
                    // When there are no comments, the keyboard opens on the input field.
                    if (comments.isEmpty()) {
                        ViewExtensions.showKeyboard(fragment.binding.commentInputEditText)
                    }
                    fragment.updateInputState()
                }
            }

            2 -> {
                val uploads = o as List<Upload>
                val fragment = receiver as WorkoutCommentsBottomDialogFragment
                val viewModel = fragment.viewModel
                val workoutId = fragment.args.workoutId
                val workoutItemId = fragment.args.workoutItemId
                // Uploads no longer reported are the ones that finished
                val finished = viewModel.uploads.filterNot { it in uploads }
                viewModel.uploads = uploads
                if (finished.isNotEmpty()) {
                    for (upload in finished) {
                        viewModel.removeUpload(upload)
                    }
                    viewModel.loadComments(workoutId, workoutItemId)
                } else {
                    viewModel.refreshViewState()
                }
            }

            else -> {
                val viewState = o as SharedChooserViewState
                val fragment = receiver as WorkoutCommentsBottomDialogFragment
                if (viewState is ChooserSelection) {
                    val uris = viewState.uris
                    // Ten URIs is the limit. With 11, no comment is created and k_2.Y1 is called
                    // with the generic error title and the attachment-limit message. The input is
                    // left as it was.
                    if (uris.size <= 10) {
                        val viewModel = fragment.viewModel
                        val workoutId = fragment.args.workoutId
                        val text = fragment.binding.commentInputEditText.text.toString()
                        // One comment is built from the current input text and shared by every
                        // selected URI. The input is reset only after all URIs have been passed to
                        // r1_2.F.
                        val comment = viewModel.commentFactory.create(workoutId, text)
                        for (uri in uris) {
                            r1_2.F(fragment.requireContext(), fragment.attachmentRepository, uri, comment)
                        }
                        fragment.resetCommentInput()
                    } else {
                        k_2.Y1(
                            fragment.requireContext(),
                            R.string.error_generic_title,
                            R.string.coach_edit_result_attachment_limit_message,
                            false,
                            null,
                            12
                        )
                    }
                }
            }
        }
    }
}
