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
import androidx.navigation.fragment.navArgs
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

  // The rows of the client's workout comments (the client's comment panel's adapter); attachments
  // and their uploads wait for the upload pipeline.
  val commentsAdapter = CommentsAdapter { _, _ -> }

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

    observeLiveData(viewLifecycleOwner, commentsViewModel.failed) { failed ->
      binding.retryButton.setVisible(failed)
    }

    observeLiveData(viewLifecycleOwner, commentsViewModel.newComments) {
      resetCommentInput()
    }

    // Resizing the window keeps the input above the keyboard.
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    val commentsBinding = binding
    commentsBinding.commentRecyclerView.adapter = commentsAdapter
    commentsBinding.retryButton.setOnClickListener {
      commentsViewModel.loadComments(args.workoutId)
    }
    commentsBinding.doneButton.setOnClickListener {
      dismiss()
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
