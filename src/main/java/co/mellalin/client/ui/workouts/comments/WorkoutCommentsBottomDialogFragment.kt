package co.mellalin.client.ui.workouts.comments

import app.workout.detail.CommentsAdapter
import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.view.doOnNextLayout
import androidx.core.widget.doAfterTextChanged
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachments.AttachmentRepository
import app.chooser.AttachmentResult
import app.chooser.ChooserSelection
import app.chooser.ChooserViewModel
import app.chooser.ChooserViewStateEmpty
import app.dialog.UploadChoiceDialog
import app.support.navigateSafe
import co.mellalin.client.upload.AttachmentUploadService
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.CommentDto
import org.koin.android.ext.android.inject
import app.extensions.setVisible
import app.binding2.BaseViewBindingFragment
import co.mellalin.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.ExerciseSearchBinding
import extensions.keyboardVisibility
import extensions.observeLiveData
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import workout.CoachWorkoutViewModel
import workoutcomments.WorkoutCommentsArgs

class WorkoutCommentsBottomDialogFragment :
  BaseViewBindingFragment<ExerciseSearchBinding>(
    ExerciseSearchBinding::inflate
  ) {
  private var expanded = false

  private val inputMethodManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    requireContext().getSystemService(InputMethodManager::class.java)
  }

  private val args: WorkoutCommentsArgs by navArgs()

  val commentsViewModel: CoachWorkoutViewModel by activityViewModel()

  /**
   * The cast throws ClassCastException unless the dialog is a BottomSheetDialog. It is resolved on
   * first use, after the dialog exists.
   */
  private val bottomSheetBehavior by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    (requireDialog() as BottomSheetDialog).behavior
  }

  // The rows of the client's workout comments (the client's comment panel's adapter): comments, and
  // under each its photos and videos and its running uploads; a tapped upload is retried or deleted.
  val commentsAdapter = CommentsAdapter { attachments, upload ->
    if (attachments != null) onUploadClicked(upload as Upload, attachments.comment)
  }
  private val chooserViewModel: ChooserViewModel by activityViewModel()
  private val attachmentRepository: AttachmentRepository by inject()

  /**
   * The chooser's picked files (CommentsSheetClickListener's chooser, CommentsFragmentFunctionAdapter
   * kind 3): one pending comment from the input carries them all; each file goes through the upload
   * service, which posts the comment once they are all stored. A selection is taken once.
   */
  private fun onChooserResult(result: AttachmentResult) {
    if (result !is ChooserSelection) return
    chooserViewModel.resultData.value = ChooserViewStateEmpty.EMPTY
    val text = binding.commentInputEditText.text.toString().trim()
    val comment = commentsViewModel.addPendingComment(args.workoutId, text)
    result.fileUris.forEach { uri ->
      AttachmentUploadService.startUpload(requireContext(), attachmentRepository, uri, comment)
    }
    resetCommentInput()
  }

  /** A comment's upload: a failed one is sent again or deleted (with its unsent comment), a running one deleted. */
  private fun onUploadClicked(upload: Upload, comment: CommentDto) {
    val dialog = UploadChoiceDialog(requireContext(), upload)
    if (upload.isFailed()) dialog.onRetry = { AttachmentUploadService.queueUpload(requireContext(), attachmentRepository, upload, comment) }
    dialog.onDelete = { commentsViewModel.deleteUpload(upload) }
    dialog.create().show()
  }

  /**
   * Runs when the repository emits new comments for this workout, so the typed text is cleared
   * only then, not when send is tapped.
   */
  private fun resetCommentInput() {
    val commentsBinding = binding
    commentsBinding.commentInputEditText.setText(null)
    // Scroll to the newest comment once the list has been laid out again
    commentsBinding.commentRecyclerView.doOnNextLayout {
      // This guard keeps scrollToPosition from getting -1 on an empty list.
      if (commentsAdapter.itemCount > 0) {
        commentsBinding.commentRecyclerView.scrollToPosition(commentsAdapter.itemCount - 1)
      }
    }
  }

  private fun updateCommentListHeight() {
    // Share of the screen height taken by the comment list; none while there are no comments
    val heightFraction = if (commentsAdapter.itemCount > 0) {
      if (expanded) 0.35f else 0.5f
    } else {
      0.0f
    }
    val layoutParams = binding.commentRecyclerView.layoutParams
    val metrics = DisplayMetrics()
    // On API 30+ the window bounds are used. Below that, metrics stay zero when the context is not
    // an Activity, which gives a height of 0.
    val screenHeight = if (Build.VERSION.SDK_INT >= 30) {
      requireContext().getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.height()
    } else {
      (requireContext() as? Activity)?.windowManager?.defaultDisplay?.getMetrics(metrics)
      metrics.heightPixels
    }
    // For example, a 2000 px screen gives 700 px with the keyboard up and 1000 px without.
    layoutParams.height = (screenHeight * heightFraction).toInt()
    binding.commentRecyclerView.layoutParams = layoutParams
  }

  /**
   * cleanUp runs on every dismissal, including the done button and dismissData.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    commentsViewModel.cleanUp()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // With the keyboard up, the sheet expands fully and the list shrinks to make room.
    observeLiveData(viewLifecycleOwner, keyboardVisibility(view.rootView)) { keyboardVisible ->
      expanded = keyboardVisible
      if (keyboardVisible) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
      }
      updateCommentListHeight()
    }

    observeLiveData(viewLifecycleOwner, commentsViewModel.comments) { comments ->
      commentsAdapter.items = comments
      commentsAdapter.notifyDataSetChanged()
      updateCommentListHeight()
    }

    observeLiveData(viewLifecycleOwner, chooserViewModel.resultData) { onChooserResult(it) }

    observeLiveData(viewLifecycleOwner, commentsViewModel.failed) { failed ->
      binding.retryButton.setVisible(failed)
    }

    observeLiveData(viewLifecycleOwner, commentsViewModel.newComments) {
      resetCommentInput()
    }

    // Resizing the window keeps the input above the keyboard.
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    val commentsBinding = binding
    // Without a layout manager the list lays out no rows at all.
    commentsBinding.commentRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    commentsBinding.commentRecyclerView.adapter = commentsAdapter
    commentsBinding.retryButton.setOnClickListener {
      commentsViewModel.loadComments(args.workoutId)
    }
    commentsBinding.doneButton.setOnClickListener {
      dismiss()
    }
    // Photos and videos, several at a time (CommentsSheetClickListener's other kind).
    commentsBinding.commentAddMediaButton.setOnClickListener {
      findNavController().navigateSafe(
        R.id.action_commentsBottomSheetDialogFragment_to_chooserBottomSheetDialog,
        bundleOf("mimeTypes" to arrayOf("image/*", "video/*"), "singleFile" to false),
      )
    }
    commentsBinding.commentInputEditText.setOnTouchListener { inputView, _ ->
      // Let the input scroll its own text instead of dragging the sheet
      inputView.parent.requestDisallowInterceptTouchEvent(true)
      // Returning false lets the EditText still handle the touch.
      false
    }
    commentsBinding.commentInputEditText.doAfterTextChanged { text ->
      commentsBinding.sendButton.isEnabled = !text.isNullOrBlank()
    }
    // doAfterTextChanged fires only on edits, so the button starts disabled for the empty input.
    commentsBinding.sendButton.isEnabled = false
    commentsBinding.sendButton.setOnClickListener {
      commentsViewModel.addComment(args.workoutId, commentsBinding.commentInputEditText.text.toString())
      // Once the keyboard hides, the visibility observer restores the larger list height.
      inputMethodManager.hideSoftInputFromWindow(commentsBinding.commentInputEditText.windowToken, 0)
    }
    commentsViewModel.loadComments(args.workoutId)
  }

  override fun getTheme(): Int {
    return R.style.RoundedCornerBottomSheet
  }
}
