/*
 * Shows one workout's detail screen: a collapsing header that sums up the workout, the exercise
 * list, and a comment sheet that slides up over the content for text and media comments. Each
 * WorkoutDetailViewState from the view model goes through renderState, which fills the header,
 * diffs rows and comments into their adapters, sets the menu badge and may open the completion
 * dialog once. The sheet's open state lives in commentsVisible and in the back callback's enabled
 * flag, and showComments and hideComments always set both together. The workout is fetched again
 * on resume, on matching coach updates, on item view-model events and after a chooser selection,
 * which also starts uploads.
 */
package co.mellalin.client.ui.workouts.detail

import analytics.FirebaseEventLogger
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.coach.BaseToolbarFragment
import app.auth.SessionProvider
import app.attachments.AttachmentRepository
import app.chooser.AttachmentResult
import app.chooser.ChooserSelection
import app.chooser.ChooserViewModel
import app.chooser.ChooserViewStateEmpty
import app.dialog.UploadChoiceDialog
import co.mellalin.client.upload.AttachmentUploadService
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.CommentDto
import app.coach.CoachViewModel
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.login.LoginActivity
import com.google.android.material.appbar.AppBarLayout
import app.binding.MenuCommentActionBinding
import app.binding.WorkoutDetailBinding
import dates.WorkoutHeaderDateViewModel
import app.workout.detail.CommentsAdapter
import app.workout.detail.CommentsDiffCallback
import app.workout.detail.RowsDiffCallback
import app.workout.detail.WorkoutDetailAdapter
import app.workout.detail.WorkoutDetailBindingInflater
import app.workout.detail.WorkoutDetailCallback
import app.workout.detail.WorkoutDetailFragmentArgs
import androidx.lifecycle.viewModelScope
import app.result.NotAuthorized
import app.support.navigateSafe
import app.util.hideKeyboard
import app.util.setCompoundDrawables
import app.util.setVisible
import extensions.errorReporter
import extensions.keyboardVisibility
import extensions.observeLiveData
import extensions.screenClassName
import extensions.showErrorDialog
import extensions.updateToolbar
import kotlinx.coroutines.launch
import app.widget.DateFormats
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import text.formatProgress
import app.theme.ThemeColors
import timber.log.Timber
import app.workout2.ClientWorkoutDueDateModified
import app.workout2.CommentItem
import app.workout2.LoadingState
import app.workout2.WorkoutDetailRow
import app.workout2.WorkoutDetailViewState
import app.workout2.WorkoutErrorResult
import app.workout2.WorkoutItemViewModel
import app.workout2.WorkoutScreenState
import app.workout2.WorkoutViewModel
import workout.WorkoutStatus
import java.util.Locale
import kotlin.math.abs

/**
 * Builds its view through WorkoutDetailBindingInflater, and uses BaseToolbarFragment's binding and
 * updateToolbar.
 */
class WorkoutDetailFragment :
    BaseToolbarFragment<WorkoutDetailBinding>(WorkoutDetailBindingInflater) {

  /**
   * Lazy, so the controller is looked up on first use, once the fragment sits in a navigation
   * host.
   */
  val navController by lazy { findNavController() }
  val args by navArgs<WorkoutDetailFragmentArgs>()
  /**
   * The nav args workoutUiModel and workoutId are passed to Koin as parameters when the view model
   * is first created.
   */
  val detailViewModel: WorkoutViewModel by viewModel(parameters = { parametersOf(args.workoutUiModel, args.workoutId) })
  /**
   * These four view models are activity-scoped, so other screens in the same activity share their
   * state and events.
   */
  private val exerciseViewModel: WorkoutItemViewModel by activityViewModel()
  private val workoutUpdatesViewModel: CoachViewModel by activityViewModel()
  private val chooserViewModel: ChooserViewModel by activityViewModel()
  private val headerDateViewModel: WorkoutHeaderDateViewModel by activityViewModel()
  private val clientSession: SessionProvider by inject()
  private val analyticsTracker: FirebaseEventLogger by inject()
  /**
   * True only while the app bar is fully collapsed; it decides whether the toolbar shows
   * workoutName or a single space.
   */
  private var showWorkoutName = false
  /**
   * The wrapper's dateLabel from the latest screen state, used as toolbar title, header date,
   * editable-date input and completion dialog argument.
   */
  private var workoutName = ""
  /**
   * Rows are swapped in by renderState after a DiffUtil pass; the fourth handler takes an item and
   * passes only its id.
   */
  private val exerciseAdapter = WorkoutDetailAdapter(
    WorkoutDetailCallback(this, 0),
    WorkoutDetailCallback(this, 1),
    WorkoutDetailCallback(this, 2),
    { WorkoutDetailCallback(this, 3)(it.id) },
    WorkoutDetailCallback(this, 4),
  )

  // Tracks whether the full comment section is visible for the current workout.
  private var commentsVisible = false
  /**
   * Below zero means not measured yet; hideComments stores the container's height here once and
   * uses it as the hidden offset.
   */
  private var commentsHeight = -1f
  // A tapped upload under a comment: retried or deleted (UploadResultLambda kind 1's dialog).
  private val commentAdapter = CommentsAdapter { attachments, upload ->
    if (attachments != null) onCommentUploadClicked(upload as Upload, attachments.comment)
  }
  /**
   * Handed to the upload service for each new or retried upload.
   */
  private val attachmentRepository: AttachmentRepository by inject()

  /**
   * Makes sure the completion dialog is opened at most once for each fragment instance, even if
   * later states still have refresh set.
   */
  private var completionShown = false
  /**
   * Set only when the menu is created and the share item has an action view, so updateMenuBadge
   * checks isInitialized first.
   */
  private lateinit var menuActionBinding: MenuCommentActionBinding
  /**
   * Kept so a count that arrives before the menu exists can still be drawn once onCreateMenu runs.
   */
  private var menuBadgeCount = 0

  /**
   * Kept so an error state arriving while a dialog is still open does not stack a second one.
   */
  private var errorDialog: Dialog? = null

  /**
   * Starts disabled so back navigates as usual; it is enabled only while the sheet is open, and
   * then back closes the sheet instead.
   */
  private val backPressedCallback: OnBackPressedCallback =
    object : OnBackPressedCallback(false) {
      override fun handleOnBackPressed() {
        if (!commentsVisible) {
          return
        }
        hideComments(true)
      }
    }

  /**
   * The fragment is the callback's lifecycle owner, so the callback goes away with it; a host
   * other than MainActivity throws IllegalStateException.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
      ?: error("Fragment must be shown in MainActivity ")
  }

  /** Opens the chooser bottom sheet for a single image or video. */
  private fun uploadFile() {
    // Limits the chooser to images and videos, one file at a time.
    val bundle = bundleOf(
      "mimeTypes" to arrayOf("image/*", "video/*"),
      "singleFile" to true,
    )
    navController.navigateSafe(R.id.action_workoutDetail_to_chooserBottomSheetDialogFragment, bundle)
  }

  /**
   * The chooser's picked files (WorkoutDetailFunctionRef kind 1): one comment from the input, shown
   * at once as pending, carries every file; each goes through the upload service, which posts the
   * comment with its attachments once they are all stored. A selection is taken once.
   */
  private fun onChooserResult(result: AttachmentResult) {
    // Only a real selection is handled, so the EMPTY value posted below does not come back through
    // here.
    if (result !is ChooserSelection) return
    // The typed text is trimmed and used as is, so a media comment may carry empty text.
    val comment = detailViewModel.addComment(binding.commentInputEditText.text.toString().trim())
    result.fileUris.forEach { uri ->
      AttachmentUploadService.startUpload(requireContext(), attachmentRepository, uri, comment)
    }
    // An activity-scoped LiveData keeps its last value and would hand it to a new observer, so it
    // is reset after use.
    chooserViewModel.resultData.value = ChooserViewStateEmpty.EMPTY
    clearCommentInput()
    // Reloads the workout so the new pending comment appears.
    detailViewModel.refreshWorkout(false)
  }

  /** A comment's upload: a failed one is sent again or deleted, a running one deleted. */
  private fun onCommentUploadClicked(upload: Upload, comment: CommentDto) {
    val dialog = UploadChoiceDialog(requireContext(), upload)
    // Only a failed upload can be retried; every upload can be deleted.
    if (upload.isFailed()) dialog.onRetry = { AttachmentUploadService.queueUpload(requireContext(), attachmentRepository, upload, comment) }
    dialog.onDelete = { detailViewModel.workoutApi.removeUpload(upload) }
    dialog.create().show()
  }

  /** Opens the bottom sheet for changing the workout date. */
  private fun editWorkoutDate() {
    val bundle = bundleOf(
      "workoutId" to args.workoutId,
      "workoutState" to args.workoutUiModel?.workout?.state,
      "isFromCoachSide" to false,
    )
    navController.navigateSafe(R.id.action_workoutDetail_to_editWorkoutDateBottomSheetFragment, bundle)
  }

  /**
   * Any state other than LoadingState hides the spinner; errors and screen states are then
   * handled, and other states only change the spinner.
   */
  private fun renderState(state: WorkoutDetailViewState) {
    binding.loadingIndicator.setVisible(state is LoadingState)
    if (state is WorkoutErrorResult) {
      Timber.e(state.error, "Error loading/updating workout")
      val error = state.error
      // An authorisation failure opens the login screen and finishes this activity, with no error
      // dialog and no report.
      if (error is NotAuthorized) {
        activity?.let {
          it.startActivity(Intent(it, LoginActivity::class.java))
          it.finish()
        }
      } else {
        // For a retryable error the complete button is disabled and the dialog's action pops this
        // screen; otherwise the button stays enabled and the action does nothing.
        binding.completeWorkoutButton.isEnabled = !state.retryable
        errorReporter().report(error)
        val dialog: Dialog? = errorDialog
        // A new dialog opens only if there is none yet or the previous one was dismissed.
        if (dialog == null || !dialog.isShowing) {
          errorDialog = context?.showErrorDialog(
            R.string.error_generic_title,
            R.string.error_generic_message,
            action = { if (state.retryable) navController.popBackStack() },
          )
        }
      }
    } else if (state is WorkoutScreenState) {
      val details = detailViewModel.workoutWrapper
      // The format is set on the wrapper before dateLabel is read on the next line.
      details.displayDateFormat = DateTimeFormat.forPattern("MMMM d, yyyy").withLocale(Locale.getDefault())
      workoutName = details.dateLabel
      val warmupHeader = getString(R.string.workout_detail_header_warmup)
      val cooldownHeader = getString(R.string.workout_detail_header_cooldown)
      val separator = getString(R.string.workout_detail_header_separator)
      val builder = StringBuilder()
      val workout = details.uiModel
      // With a title or warm-up exercises, six exercises and cool-down exercises, the summary
      // reads warm-up header, separator, the plural for six, separator, cool-down header; with
      // neither, only the count.
      if (!details.title.isNullOrBlank() || workout.warmUpExercises.isNotEmpty()) {
        builder.append(warmupHeader)
        builder.append(separator)
      }
      val exerciseCount = details.itemCount
      builder.append(
        resources.getQuantityString(R.plurals.workout_detail_exercise_count, exerciseCount, exerciseCount),
      )
      if (!details.subtitle.isNullOrBlank() || workout.coolDownExercises.isNotEmpty()) {
        builder.append(separator)
        builder.append(cooldownHeader)
      }
      val summary = builder.toString()
      // Re-applies the title chosen by the collapse listener, since this screen state may come
      // after the last offset change.
      updateToolbar(if (showWorkoutName) workoutName else " ", true)
      with(binding) {
        expandedToolBarTitle.text = details.formatProgress(resources)
        expandedToolBarDate.text = workoutName
        expandedToolBarDescription.text = summary
        // The complete button is shown only for Missed or Pending workouts.
        completeWorkoutButton.setVisible(
          details.status == WorkoutStatus.Missed || details.status == WorkoutStatus.Pending,
        )
      }

      @Suppress("UNCHECKED_CAST")
      val rows = state.items as List<WorkoutDetailRow>
      // The diff is taken against the old list before the swap and dispatched after it, so only
      // changed rows rebind.
      val rowsDiff = DiffUtil.calculateDiff(RowsDiffCallback(exerciseAdapter.rows, rows))
      exerciseAdapter.rows = rows
      rowsDiff.dispatchUpdatesTo(exerciseAdapter)

      // Only workouts the client may edit get the tappable, pencil-marked date.
      if (args.workoutUiModel?.workout?.clientEditWorkout == true) {
        val dateFormat = DateFormats.MONTH_DAY_YEAR_FORMAT
        val formatter = DateTimeFormat.forPattern(dateFormat.value)
        // workoutName must match MONTH_DAY_YEAR_FORMAT's pattern, or parse throws; the date is
        // stored in that same pattern.
        headerDateViewModel.date = LocalDate.parse(workoutName, formatter).toString(formatter)
        // mutate gives this view its own drawable copy, so the tint does not reach other users of
        // the same resource.
        val pencil = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_edit_pencil)?.mutate()
        if (pencil != null) {
          DrawableCompat.setTint(pencil, Color.parseColor(ThemeColors.getTitleColor()))
          binding.expandedToolBarDate.setCompoundDrawables(start = pencil)
        }
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.dp_15)
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.dp_5)
        binding.expandedToolBarDate.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        binding.expandedToolBarDate.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_5)
        binding.expandedToolBarDate.background =
          ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_transparent)
        binding.expandedToolBarDate.setOnClickListener { editWorkoutDate() }
      }

      // The badge count comes from the state's sectionCount.
      menuBadgeCount = state.sectionCount
      updateMenuBadge()

      val emptyCommentsText: TextView = binding.noComments
      val deleteIcon = ContextCompat.getDrawable(emptyCommentsText.context, R.drawable.ic_comment_delete)
      deleteIcon?.setTint(Color.parseColor(ThemeColors.getOrganizationColor()))
      emptyCommentsText.setCompoundDrawables(end = deleteIcon)
      @Suppress("UNCHECKED_CAST")
      val comments = state.attachments as List<CommentItem>
      // The empty-comments text shows only when there are no comments.
      emptyCommentsText.setVisible(comments.isEmpty())
      val commentsDiff = DiffUtil.calculateDiff(CommentsDiffCallback(commentAdapter.items, comments))
      commentAdapter.items = comments
      commentsDiff.dispatchUpdatesTo(commentAdapter)
      // Runs once after the list lays out the new items, and scrolls only while the sheet is open.
      binding.commentRecyclerView.doOnNextLayout {
        if (commentsVisible) {
          binding.commentRecyclerView.scrollToPosition(0)
        }
      }

      // The first state with refresh set opens the completion dialog with the completed count and
      // the same total shown in the header.
      if (!completionShown && state.refresh) {
        completionShown = true
        val bundle = bundleOf(
          "workoutName" to workoutName,
          "exercisesCompleted" to details.completedCount,
          "exercisesTotal" to exerciseCount,
        )
        navController.navigateSafe(R.id.action_workoutDetail_to_cyvoVanDialogFragment, bundle)
      }
    }
  }

  /**
   * Called first in onViewCreated, so the header texts are themed before any state is drawn.
   */
  override fun setUp() {
    binding.expandedToolBarDate.setTextColor(Color.parseColor(ThemeColors.getTitleColor()))
    binding.expandedToolBarTitle.setTextColor(Color.parseColor(ThemeColors.getTitleColor()))
    binding.expandedToolBarDescription.setTextColor(Color.parseColor(ThemeColors.getTitleColor()))
  }

  /**
   * On every return to the screen: logs the view, hides the app bar and bottom navigation, keeps
   * the screen on and reloads the workout.
   */
  override fun onResume() {
    super.onResume()
    analyticsTracker.logScreenView("workout_detail", screenClassName(), null)
    (activity as? MainActivity)?.apply {
      setAppBarEnabled(false)
      hideBottomNav()
      setKeepScreenOn(true)
    }
    detailViewModel.refreshWorkout(false)
  }

  override fun onPause() {
    super.onPause()
    // For editable workouts, renderState sets the header date again on the next screen state.
    headerDateViewModel.clear()
  }

  /**
   * Wires the menu, lists, comment input, sheet, collapse listener and all observers to the view's
   * lifecycle.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setUp()
    (requireActivity() as MenuHost).addMenuProvider(
      object : MenuProvider {
        // The provider is bound to viewLifecycleOwner at RESUMED, so its items exist only while
        // the view is resumed.
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
          menuInflater.inflate(R.menu.menu_toolbar_workout, menu)
          // The icons take the organisation's text colour, as the bar's title does.
          val iconColor = ColorStateList.valueOf(Color.parseColor(ThemeColors.getOrganizationTextColor()))
          menu.findItem(R.id.menu_timers).iconTintList = iconColor
          // Without an action view this returns before binding, leaving menuActionBinding unset
          // and badge updates skipped.
          val actionView = menu.findItem(R.id.action_share).actionView ?: return
          menuActionBinding = MenuCommentActionBinding.bind(actionView)
          menuActionBinding.commentBubbleIcon.imageTintList = iconColor
          actionView.setOnClickListener { showComments() }
          // Draws any count that arrived before the menu existed.
          updateMenuBadge()
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
          // Only the timers item is handled; false lets other providers handle other items.
          if (menuItem.itemId != R.id.menu_timers) return false
          navController.navigate(R.id.action_workoutDetail_to_workoutTimersFragment, bundleOf("workoutId" to args.workoutId))
          return true
        }
      },
      viewLifecycleOwner,
      Lifecycle.State.RESUMED,
    )
    with(binding) {
      workoutDetailRecyclerView.adapter = exerciseAdapter
      workoutDetailRecyclerView.layoutManager = LinearLayoutManager(context)

      commentRecyclerView.layoutManager = LinearLayoutManager(context)

      commentRecyclerView.adapter = commentAdapter

      completeWorkoutButton.setOnClickListener {
        detailViewModel.completeWorkout()
      }

      commentShade.setOnClickListener { hideComments(true) }

      // Send is enabled only for non-blank text.
      commentInputEditText.doOnTextChanged { text, _, _, _ ->
        commentSendButton.isEnabled = !text.isNullOrBlank()
      }

      // Disabled at first, because the text listener fires only on a change.
      commentSendButton.isEnabled = false
      commentSendButton.setOnClickListener {
        val text = commentInputEditText.text.toString().trim()
        // Blank input that still got past the button state is ignored here.
        if (text.isEmpty()) return@setOnClickListener
        val comment = detailViewModel.addComment(text)
        // Saving runs in the view model's scope, so it continues if the view is destroyed.
        detailViewModel.viewModelScope.launch { detailViewModel.saveComment(comment) }
        clearCommentInput()
      }

      commentAddMediaButton.setOnClickListener {
        uploadFile()
      }
    }

    // The pinned bar above the header takes the organisation's colour; the header's words stand on
    // the app bar's white below it.
    binding.root.findViewById<View>(R.id.workoutDetailsToolbar).setBackgroundColor(
      Color.parseColor(
        ThemeColors.getOrganizationColor(),
      ),
    )
    // ensure that we have computed position for y translation before hiding
    binding.commentsContainer.doOnLayout {
      // Runs after the first layout, so the container has a real height to translate by; it snaps
      // the sheet away without animation.
      hideComments(false)
    }
    // Collapsed once the offset's size reaches the scroll range: with a range of 300, an offset of
    // -300 counts as collapsed and -299 does not; the toolbar changes only when that flips.
    val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
      val collapsed = abs(offset) >= appBarLayout.totalScrollRange
      if (collapsed != showWorkoutName) {
        showWorkoutName = collapsed
        updateToolbar(if (collapsed) workoutName else " ", true)
      }
    }

    binding.appBarLayout.addOnOffsetChangedListener(listener)

    // Refreshes the workout whenever an update for it arrives
    val workoutId = args.workoutId
    // Forwards only events for this workout's id, as Unit, and each forwarded event reloads the
    // workout.
    val workoutUpdates = MediatorLiveData<Unit>()
    workoutUpdates.addSource(workoutUpdatesViewModel.buildCoachSettingsLiveData()) { event ->
      if (event.workoutId == workoutId) {
        workoutUpdates.value = Unit
      }
    }
    workoutUpdates.observe(viewLifecycleOwner) {
      detailViewModel.refreshWorkout(false)
    }

    // Hands the loaded workout, if there is one, to the activity-scoped item view model.
    detailViewModel.workout?.let { exerciseViewModel.workout = it }

    observeLiveData(viewLifecycleOwner, detailViewModel.events) { renderState(it) }
    // Raw chooser results go straight to the view model's upload.
    observeLiveData(viewLifecycleOwner, chooserViewModel.results) { detailViewModel.uploadAttachment(it) }
    observeLiveData(viewLifecycleOwner, chooserViewModel.resultData) { onChooserResult(it) }
    // A moved workout is fetched again, for its new date.
    observeLiveData(viewLifecycleOwner, exerciseViewModel.events) {
      // A due-date change reloads only the comments; any other event reloads the whole workout.
      if (it is ClientWorkoutDueDateModified) detailViewModel.refreshComments() else detailViewModel.refreshWorkout(false)
    }

    // The enabled back callback stands for an open sheet, so closing the keyboard then also closes
    // the sheet.
    val keyboardVisibility = keyboardVisibility(view.rootView)
    observeLiveData(viewLifecycleOwner, keyboardVisibility) { isShowing ->
      if (!isShowing && backPressedCallback.isEnabled) {
        hideComments(true)
      }
    }
  }

  /**
   * Sets both open flags first, then fades in the shade and slides the sheet to its laid-out spot;
   * the show listener focuses the input at the end.
   */
  private fun showComments() {
    commentsVisible = true
    backPressedCallback.isEnabled = true
    with(binding) {
      // The header collapses, so that the sheet at the content's bottom is wholly on the screen.
      appBarLayout.setExpanded(false)
      commentShade.visibility = View.VISIBLE
      commentShade.animate()
        .alpha(1f)
        .setInterpolator(DecelerateInterpolator())
      commentsContainer.visibility = View.VISIBLE
      commentsContainer.animate()
        .translationY(0f)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .setListener(showAnimationListener)
    }
  }

  /**
   * Closing always hides the keyboard and reloads the comments before moving any views.
   */
  private fun hideComments(animate: Boolean) {
    commentsVisible = false
    backPressedCallback.isEnabled = false
    binding.commentInputEditText.hideKeyboard()
    detailViewModel.refreshComments()
    // Measured once, on the first call, which comes from doOnLayout; later calls reuse it, so an
    // 800 px sheet always moves 800 px down.
    if (commentsHeight < 0) {
      commentsHeight = binding.commentsContainer.height.toFloat()
    }
    val h = commentsHeight
    // This holds the shade, not the input container.
    val commentInputContainer = binding.commentShade
    val commentsContainer = binding.commentsContainer
    if (animate) {
      commentInputContainer.animate()
        .alpha(0f)
        .setInterpolator(DecelerateInterpolator())

      commentsContainer.animate()
        .translationY(h)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .setListener(hideAnimationListener)
    } else {
      // Without animation the final alpha and offset are set at once and both views are gone right
      // away.
      commentInputContainer.alpha = 0f
      commentsContainer.translationY = h
      binding.commentShade.visibility = View.GONE
      commentsContainer.visibility = View.GONE
    }
  }

  /**
   * Empties the input after a comment has been handed to the view model.
   */
  private fun clearCommentInput() {
    binding.commentInputEditText.setText(null)
    with(binding.commentRecyclerView) {
      // Runs once on the next layout, scrolling to the newest comment while the sheet is open.
      doOnNextLayout {
        if (commentsVisible) {
          // reset scroll position to latest comment
          scrollToPosition(0)
        }
      }
    }
  }

  /**
   * Zero hides the badge, 1 to 99 show the number, 100 or more show "+"; a negative count matches
   * no branch and leaves the badge unchanged.
   */
  private fun updateMenuBadge() {
    if (::menuActionBinding.isInitialized) {
      val badge = menuActionBinding.badge as TextView
      val count = menuBadgeCount
      if (count == 0) {
        badge.visibility = View.GONE
      } else if (count in 1 until 100) {
        badge.visibility = View.VISIBLE
        badge.text = menuBadgeCount.toString()
      } else if (count in 100..Int.MAX_VALUE) {
        badge.visibility = View.VISIBLE
        badge.text = "+"
      }
    }
  }

  /**
   * After the slide-in finishes, focus goes to the comment input.
   */
  private val showAnimationListener = object : AnimatorListener {
    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
      binding.commentInputEditText.requestFocus()
    }

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
  }

  private val hideAnimationListener = object : AnimatorListener {
    // A cancelled hide is finished like a completed one, so the views still end up gone.
    override fun onAnimationCancel(animation: Animator) {
      onAnimationEnd(animation)
    }

    // Resets the shade's alpha so the next showComments fades in from zero.
    override fun onAnimationEnd(animation: Animator) {
      with(binding) {
        commentShade.visibility = View.GONE
        commentShade.alpha = 0f
        commentsContainer.visibility = View.GONE
      }
    }

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
  }
}
