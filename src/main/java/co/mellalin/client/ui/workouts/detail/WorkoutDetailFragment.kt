package co.mellalin.client.ui.workouts.detail

import analytics.AnalyticsTracker
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.app.Dialog
import android.content.Context
import android.content.Intent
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
import base.WorkoutUpdatesViewModel
import app.chooser.ChooserViewModel
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.login.LoginActivity
import com.google.android.material.appbar.AppBarLayout
import databinding.MenuActionBinding
import app.binding.WorkoutDetailBinding
import dates.WorkoutHeaderDateViewModel
import app.workout.detail.CommentsAdapter
import app.workout.detail.WorkoutDetailAdapter
import app.workout.detail.WorkoutDetailFragmentArgs
import diff.CommentsDiffCallback
import diff.RowsDiffCallback
import extensions.errorReporter
import extensions.navigateSafe
import extensions.screenName
import extensions.setToolbarTitle
import extensions.showErrorDialog
import app.widget.DateFormats
import network.UnauthorizedException
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import session.ClientSession
import text.formatProgress
import app.theme.ThemeColors
import timber.log.Timber
import util.ViewUtils
import viewmodel.WorkoutDetailViewModel
import app.workout2.WorkoutDetailViewState
import app.workout2.WorkoutErrorResult
import app.workout2.WorkoutItemViewModel
import viewmodel.WorkoutLoadedState
import viewmodel.WorkoutLoadingState
import workout.WorkoutStatus
import java.util.Locale
import kotlin.math.abs

class WorkoutDetailFragment :
    BaseToolbarFragment<WorkoutDetailBinding>(WorkoutDetailBinding::inflate) {

  private val navController by lazy { findNavController() }
  private val args by navArgs<WorkoutDetailFragmentArgs>()
  private val detailViewModel: WorkoutDetailViewModel by viewModel(parameters = { parametersOf(args.workoutId) })
  private val exerciseViewModel: WorkoutItemViewModel by activityViewModel()
  private val workoutUpdatesViewModel: WorkoutUpdatesViewModel by viewModel()
  private val chooserViewModel: ChooserViewModel by activityViewModel()
  private val headerDateViewModel: WorkoutHeaderDateViewModel by activityViewModel()
  private val clientSession: ClientSession by inject()
  private val analyticsTracker: AnalyticsTracker by inject()
  private var showWorkoutName = false
  private var workoutName = ""
  private val exerciseAdapter = WorkoutDetailAdapter(
    { detailViewModel.openExercise(it) },
    { detailViewModel.toggleExerciseCompleted(it) },
    { detailViewModel.addActual(it) },
    { detailViewModel.showExerciseInfo(it) },
    { detailViewModel.editActual(it) },
  )

  // Tracks whether the full comment section is visible for the current workout.
  private var commentsVisible = false
  private var commentsHeight = -1f
  private val commentAdapter = CommentsAdapter {
    uploadFile()
  }

  private var completionShown = false
  private lateinit var menuActionBinding: MenuActionBinding
  private var menuBadgeCount = 0

  private var errorDialog: Dialog? = null

  private val backPressedCallback: OnBackPressedCallback =
    object : OnBackPressedCallback(false) {
      override fun handleOnBackPressed() {
        // This callback is enabled only while comments are open, so at other times back falls
        // through to normal navigation.
        if (!commentsVisible) {
          return
        }
        hideComments(true)
      }
    }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
      ?: error("Fragment must be shown in MainActivity ")
  }

  /** Opens the chooser bottom sheet for a single image or video. */
  private fun uploadFile() {
    val bundle = bundleOf(
      "mimeTypes" to arrayOf("image/*", "video/*"),
      "singleFile" to false,
    )
    navController.navigateSafe(R.id.action_workoutDetail_to_chooserBottomSheetDialogFragment, bundle)
  }

  /** Opens the bottom sheet for changing the workout date. */
  private fun editWorkoutDate() {
    val bundle = bundleOf(
      "workoutId" to args.workoutId,
      "workoutState" to args.workout?.workout?.state,
      "isFromCoachSide" to false,
    )
    navController.navigateSafe(R.id.action_workoutDetail_to_editWorkoutDateBottomSheetFragment, bundle)
  }

  private fun renderState(state: WorkoutDetailViewState) {
    ViewUtils.setVisible(binding.loadingIndicator, state is WorkoutLoadingState)
    if (state is WorkoutErrorResult) {
      Timber.e(state.error, "Error loading/updating workout")
      val error = state.error
      // An unauthorized error sends the user to login and finishes the whole activity, not just
      // this screen.
      if (error is UnauthorizedException) {
        activity?.let {
          it.startActivity(Intent(it, LoginActivity::class.java))
          it.finish()
        }
      } else {
        // A blocking error disables completion, and confirming the dialog leaves the screen.
        binding.completeWorkoutButton.isEnabled = !state.isBlocking
        errorReporter().report(error)
        val dialog: Dialog? = errorDialog
        // Only one error dialog is shown at a time. Repeated errors while it is showing only
        // report the error again.
        if (dialog == null || !dialog.isShowing) {
          errorDialog = context?.showErrorDialog(
            R.string.error_generic_title,
            R.string.error_generic_message,
            onPositiveClick = { if (state.isBlocking) navController.popBackStack() },
          )
        }
      }
    } else if (state is WorkoutLoadedState) {
      val details = detailViewModel.details
      details.dateFormatter = DateTimeFormat.forPattern("MMMM d, yyyy").withLocale(Locale.getDefault())
      workoutName = details.title
      val warmupHeader = getString(R.string.workout_detail_header_warmup)
      val cooldownHeader = getString(R.string.workout_detail_header_cooldown)
      val separator = getString(R.string.workout_detail_header_separator)
      val builder = StringBuilder()
      val workout = details.workout
      // The summary is built as an optional warmup header, then the exercise count, then an
      // optional cooldown header, joined by the separator. With no warmup, 3 exercises and
      // cooldown notes, it is the count text, a separator and the cooldown header.
      if (!details.warmupNotes.isNullOrBlank() || workout.warmups.isNotEmpty()) {
        builder.append(warmupHeader)
        builder.append(separator)
      }
      val exerciseCount = details.exerciseCount
      builder.append(
        resources.getQuantityString(R.plurals.workout_detail_exercise_count, exerciseCount, exerciseCount),
      )
      if (!details.cooldownNotes.isNullOrBlank() || workout.cooldowns.isNotEmpty()) {
        builder.append(separator)
        builder.append(cooldownHeader)
      }
      val summary = builder.toString()
      // The name is shown in the toolbar only while the app bar is fully collapsed. Otherwise it
      // appears in the expanded header.
      setToolbarTitle(if (showWorkoutName) workoutName else " ", true)
      with(binding) {
        progressText.text = details.formatProgress(resources)
        expandedToolBarDate.text = workoutName
        summaryText.text = summary
        ViewUtils.setVisible(
          completeWorkoutButton,
          details.status == WorkoutStatus.Missed || details.status == WorkoutStatus.Pending,
        )
      }

      val rows = state.rows
      // The diff must be computed against the old rows before the adapter's list is replaced, and
      // then dispatched. In any other order the adapter would see no change.
      val rowsDiff = DiffUtil.calculateDiff(RowsDiffCallback(exerciseAdapter.rows, rows))
      exerciseAdapter.rows = rows
      rowsDiff.dispatchUpdatesTo(exerciseAdapter)

      if (args.workout?.workout?.isDateEditable == true) {
        val dateFormat = DateFormats.MONTH_DAY_YEAR_FORMAT
        val formatter = DateTimeFormat.forPattern(dateFormat.value)
        // The title is parsed with the month-day-year pattern and reformatted with it. Joda's
        // LocalDate.parse throws if the title does not match.
        headerDateViewModel.date = LocalDate.parse(workoutName, formatter).toString(formatter)
        // mutate() keeps the tint from spreading to other users of the same pencil drawable.
        val pencil = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_edit_pencil)?.mutate()
        if (pencil != null) {
          DrawableCompat.setTint(pencil, Color.parseColor(ThemeColors.getTitleColor()))
          ViewUtils.setDrawables(binding.expandedToolBarDate, start = pencil)
        }
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.dp_15)
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.dp_5)
        binding.expandedToolBarDate.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        binding.expandedToolBarDate.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_5)
        binding.expandedToolBarDate.background =
          ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_transparent)
        binding.expandedToolBarDate.setOnClickListener { editWorkoutDate() }
      }

      menuBadgeCount = state.unreadCommentCount
      updateMenuBadge()

      val emptyCommentsText: TextView = binding.emptyCommentsText
      val deleteIcon = ContextCompat.getDrawable(emptyCommentsText.context, R.drawable.ic_comment_delete)
      deleteIcon?.setTint(Color.parseColor(ThemeColors.getAccentColor()))
      ViewUtils.setDrawables(emptyCommentsText, end = deleteIcon)
      val comments = state.comments
      ViewUtils.setVisible(emptyCommentsText, comments.isEmpty())
      val commentsDiff = DiffUtil.calculateDiff(CommentsDiffCallback(commentAdapter.comments, comments))
      commentAdapter.comments = comments
      commentsDiff.dispatchUpdatesTo(commentAdapter)
      // Runs once after the diffed comments are laid out, and jumps to position 0 only while the
      // sheet is open.
      binding.commentRecyclerView.doOnNextLayout {
        if (commentsVisible) {
          binding.commentRecyclerView.scrollToPosition(0)
        }
      }

      // The completion dialog is shown at most once per fragment instance, even if later states
      // still report the workout as completed.
      if (!completionShown && state.isCompleted) {
        completionShown = true
        val bundle = bundleOf(
          "workoutName" to workoutName,
          "exercisesCompleted" to details.completedExerciseCount,
          "exercisesTotal" to exerciseCount,
        )
        navController.navigateSafe(R.id.action_workoutDetail_to_cyvoVanDialogFragment, bundle)
      }
    }
  }

  override fun setUp() {
    binding.expandedToolBarDate.setTextColor(Color.parseColor(ThemeColors.getTitleColor()))
    binding.progressText.setTextColor(Color.parseColor(ThemeColors.getTitleColor()))
    binding.summaryText.setTextColor(Color.parseColor(ThemeColors.getTitleColor()))
  }

  override fun onResume() {
    super.onResume()
    analyticsTracker.logScreenView("workout_detail", screenName(), null)
    (activity as? MainActivity)?.apply {
      setAppBarEnabled(false)
      hideBottomNav()
      setKeepScreenOn(true)
    }
    // The workout is refreshed quietly each time the screen returns to the foreground.
    detailViewModel.refreshWorkout(showLoading = false)
  }

  override fun onPause() {
    super.onPause()
    // The shared header date is cleared when the screen leaves the foreground.
    headerDateViewModel.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setUp()
    (requireActivity() as MenuHost).addMenuProvider(
      object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
          menuInflater.inflate(R.menu.menu_toolbar_workout, menu)
          // Without an action view, the badge binding stays uninitialized and badge updates do
          // nothing.
          val actionView = menu.findItem(R.id.action_share).actionView ?: return
          menuActionBinding = MenuActionBinding.bind(actionView)
          actionView.setOnClickListener { showComments() }
          updateMenuBadge()
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
      },
      viewLifecycleOwner,
      Lifecycle.State.RESUMED,
    )
    with(binding) {
      exerciseRecyclerView.adapter = exerciseAdapter
      exerciseRecyclerView.layoutManager = LinearLayoutManager(context)

      commentRecyclerView.layoutManager = LinearLayoutManager(context)

      commentRecyclerView.adapter = commentAdapter

      completeWorkoutButton.setOnClickListener {
        detailViewModel.completeWorkout()
      }

      commentInputContainer.setOnClickListener { hideComments(true) }

      commentInputEditText.doOnTextChanged { text, _, _, _ ->
        commentSendButton.isEnabled = !text.isNullOrBlank()
      }

      // Send stays disabled until the input holds non-blank text.
      commentSendButton.isEnabled = false
      commentSendButton.setOnClickListener {
        val text = commentInputEditText.text.toString().trim()
        // The trimmed text is checked again, so whitespace alone is never sent.
        if (text.isEmpty()) return@setOnClickListener
        detailViewModel.sendComment(text)
        clearCommentInput()
      }

      commentsToggleButton.setOnClickListener {
        showComments()
      }
    }

    binding.backgroundView.setBackgroundColor(
      Color.parseColor(
        ThemeColors.getOrganizationColor(),
      ),
    )
    // ensure that we have computed position for y translation before hiding
    binding.commentsContainer.doOnLayout {
      hideComments(false)
    }
    val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
      val collapsed = abs(offset) >= appBarLayout.totalScrollRange
      if (collapsed != showWorkoutName) {
        showWorkoutName = collapsed
        setToolbarTitle(if (collapsed) workoutName else " ", true)
      }
    }

    binding.appBarLayout.addOnOffsetChangedListener(listener)

    // Refreshes the workout whenever an update for it arrives
    val workoutId = args.workoutId
    val workoutUpdates = MediatorLiveData<Unit>()
    // Only updates that include this workout's id trigger a refresh.
    workoutUpdates.addSource(workoutUpdatesViewModel.updates()) { updatedIds ->
      if (workoutId in updatedIds) {
        workoutUpdates.value = Unit
      }
    }
    workoutUpdates.observe(viewLifecycleOwner) {
      detailViewModel.refreshWorkout(showLoading = false)
    }

    // The workout is shared with the activity-scoped exercise view model only if it is already
    // loaded.
    detailViewModel.workout?.let { exerciseViewModel.workout = it }

    ViewUtils.observe(this, detailViewModel.viewState) { renderState(it) }
    ViewUtils.observe(this, chooserViewModel.results) { detailViewModel.uploadAttachment(it) }
    ViewUtils.observe(this, exerciseViewModel.events) {
      detailViewModel.refreshWorkout(showLoading = false)
    }

    val keyboardVisibility = view.rootView?.let { rootView -> ViewUtils.keyboardVisibility(rootView) }
    // While comments are open, closing the keyboard also closes the sheet. The back callback's
    // enabled flag serves as the open flag.
    ViewUtils.observe(this, keyboardVisibility) { isShowing ->
      if (!isShowing && backPressedCallback.isEnabled) {
        hideComments(true)
      }
    }
  }

  private fun showComments() {
    commentsVisible = true
    backPressedCallback.isEnabled = true
    with(binding) {
      commentInputContainer.visibility = View.VISIBLE
      commentInputContainer.animate()
        .alpha(1f)
        .setInterpolator(DecelerateInterpolator())
      commentsContainer.visibility = View.VISIBLE
      commentsContainer.animate()
        .translationY(0f)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .setListener(showAnimationListener)
    }
  }

  private fun hideComments(animate: Boolean) {
    commentsVisible = false
    backPressedCallback.isEnabled = false
    // Hiding the sheet also hides the keyboard and refreshes comments, whether it was closed by
    // back, by tapping the input container or by the keyboard closing.
    ViewUtils.hideKeyboard(binding.commentInputEditText)
    detailViewModel.refreshComments()
    // The height is measured once, on the first hide, and cached. -1 means not yet measured. The
    // first hide runs from doOnLayout so the measured height is not zero.
    if (commentsHeight < 0) {
      commentsHeight = binding.commentsContainer.height.toFloat()
    }
    val h = commentsHeight
    val commentInputContainer = binding.commentInputContainer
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
      commentInputContainer.alpha = 0f
      // With no animation, the sheet is moved off-screen by its own height and gone at once. This
      // is the starting state after the first layout.
      commentsContainer.translationY = h
      binding.commentInputContainer.visibility = View.GONE
      commentsContainer.visibility = View.GONE
    }
  }

  private fun clearCommentInput() {
    binding.commentInputEditText.setText(null)
    with(binding.commentRecyclerView) {
      // Each call adds another listener. Each one scrolls to the newest comment on layout while
      // the sheet is open.
      addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (commentsVisible) {
          // reset scroll position to latest comment
          scrollToPosition(0)
        }
      }
    }
  }

  private fun updateMenuBadge() {
    // A render can happen before the menu is created. onCreateMenu calls this again once the
    // binding exists.
    if (::menuActionBinding.isInitialized) {
      val badge = menuActionBinding.badge as TextView
      val count = menuBadgeCount
      // Counts from 1 to 99 are shown as numbers, and 100 or more as "+". A negative count leaves
      // the badge unchanged.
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

  private val showAnimationListener = object : AnimatorListener {
    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
      binding.commentInputEditText.requestFocus()
    }

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
  }

  private val hideAnimationListener = object : AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
      onAnimationEnd(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
      with(binding) {
        commentInputContainer.visibility = View.GONE
        commentInputContainer.alpha = 0f
        commentsContainer.visibility = View.GONE
      }
    }

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
  }
}
