/*
 * Observer callback for the workout detail fragment whose branch chooses the state it handles.
 * Branch 0 renders view state, 1 uploads chosen attachments, 2 reacts to a due date change, and
 * any other branch handles keyboard visibility.
 */
package app.workout.detail

import android.view.View
import android.widget.Toast
import app.chooser.ChooserSelection
import app.chooser.SharedChooserViewState
import app.workout2.ClientWorkoutDueDateModified
import app.workout2.VoidState
import app.workout2.WorkoutDetailSharedViewState
import app.workout2.WorkoutDetailViewState
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import co.mellalin.client.upload.AttachmentUploadService

class WorkoutDetailFunctionRef(
  private val fragment: WorkoutDetailFragment,
  val branch: Int,
) : (Any?) -> Unit {
  override fun invoke(arg: Any?) {
    when (branch) {
      0 -> fragment.renderViewState(arg as WorkoutDetailViewState)
      1 -> {
        // onChooserMenuViewState: upload each chosen attachment with a new comment
        val state = arg as SharedChooserViewState
        if (state is ChooserSelection) {
          // A single comment is created from the current input before the loop, so every chosen
          // uri is uploaded with that same comment; the input is reset only after all uploads are
          // started.
          val comment = fragment.viewModel.createComment(fragment.binding.commentInputEditText.text.toString())
          for (uri in state.uris) {
            val context = fragment.requireContext()
            AttachmentUploadService.startUpload(context, fragment.attachmentUploader, uri, comment)
          }
          fragment.resetCommentInput()
        }
      }
      2 -> {
        // onEditWorkoutDateState
        val state = arg as WorkoutDetailSharedViewState
        if (state is ClientWorkoutDueDateModified) {
          val date = state.date
          // An empty date means the update failed, and dueDate is then left as it was.
          val message = if (date.isNotEmpty()) {
            fragment.getString(R.string.toast_workout_updated)
          } else {
            fragment.getString(R.string.toast_workout_unable_to_update)
          }
          Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
          val viewModel = fragment.viewModel
          // Only a successful, non-empty date is written into the cached workout model.
          if (date.isNotEmpty()) {
            viewModel.workoutUiModel?.workout?.dueDate = date
          }
          // The workout is reloaded whether or not the update succeeded.
          viewModel.loadWorkout(false)
          fragment.sharedViewModel.state.k(VoidState)
        }
      }
      else -> {
        // onKeyboardVisibilityChanges: keep the latest comment in sight while typing
        val visible = arg as Boolean
        if (visible) {
          if (fragment.binding.commentsContainer.visibility == View.VISIBLE) {
            // The last position is passed to i0 only while the comments panel is visible; for
            // example, 5 comments give position 4, and an empty adapter gives -1.
            fragment.binding.commentRecyclerView.i0(fragment.commentsAdapter.itemCount - 1)
          }
        }
      }
    }
  }
}
