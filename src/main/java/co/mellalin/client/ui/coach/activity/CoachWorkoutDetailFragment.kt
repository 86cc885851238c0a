/*
 * Shows a coach one client's workout and lets the coach change its status, comment on it, edit it
 * or edit single items. onViewCreated starts the load and observes the view model state, and
 * render turns each state into screen changes. A WorkoutLoaded state fills the header and buttons,
 * then shows rest-day notes, an empty view or the item list. The status field holds the latest
 * status string, so the complete/missed button always toggles the current value. Only a rendered
 * WorkoutLoaded sets clientDetails and builds the adapter, which the edit screen and item updates
 * then read.
 */
package co.mellalin.client.ui.coach.activity

import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import app.coach.model.ActivityNotificationType
import app.coach4.CoachWorkoutDetailFragmentArgs
import app.extensions.setVisible
import app.support.navigateSafe
import app.workout.CoachWorkoutListUiModel
import databinding.CoachWorkoutDetailBinding
import extensions.observeLiveData
import extensions.screenClassName
import extensions.showErrorDialog
import app.coach.BaseToolbarFragment
import fragment.CoachSharedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.ThemeColors
import app.coach.notifications2.CoachWorkoutDetailAdapter
import workoutdetail.CoachWorkoutDetailState
import workoutdetail.CoachWorkoutDetailViewModel
import workout.WorkoutStatus

class CoachWorkoutDetailFragment :
    BaseToolbarFragment<CoachWorkoutDetailBinding>(CoachWorkoutDetailBinding::inflate) {

    private val tracker: FirebaseEventLogger by inject()
    val detailViewModel: CoachWorkoutDetailViewModel by viewModel()
    /**
     * Scoped to the activity, so a refresh event posted from another screen in the same activity
     * reloads this workout.
     */
    private val sharedViewModel: CoachSharedViewModel by activityViewModel()
    val navArgs by navArgs<CoachWorkoutDetailFragmentArgs>()

    /**
     * Built again on each WorkoutLoaded that has items, and read back when a WorkoutItemUpdated
     * state arrives.
     */
    private lateinit var adapter: CoachWorkoutDetailAdapter

    /**
     * Cleared by the first WorkoutLoaded, so later reloads from refresh events do not open the
     * comments sheet again.
     */
    private var isFirstLoad = true

    /**
     * Latest status string, such as "completed". It starts empty, which updateCompleteButton
     * treats as not completed.
     */
    private var status = ""

    /**
     * Set only in WorkoutLoaded. openEditWorkout reads it, and the edit button that calls that
     * method is wired only in the same branch.
     */
    private lateinit var clientDetails: ClientRow.ClientDetails

    private val navController by lazy {
        findNavController()
    }

    /**
     * Called from the adapter's click callback with the tapped item and its adapter position.
     */
    private fun openEditBriviVia(item: CoachWorkoutItemUiModel, position: Int) {
        navController.navigateSafe(
            R.id.action_coachWorkoutDetailFragment_to_coachEditBriviViaBottomSheetDialogFragment,
            bundleOf("coachWorkoutItemUiModel" to item, "editPosition" to position)
        )
    }

    /**
     * Each state maps to one UI change. Idle and any state not listed here leave the screen as it
     * is.
     */
    private fun render(state: CoachWorkoutDetailState) {
        when (state) {
            is CoachWorkoutDetailState.Loading -> with(binding) {
                loadingView.root.setVisible(true)
                emptyView.root.setVisible(false)
                addCommentContainer.setVisible(false)
                loadingView.tvLoadingMessage.text = getString(R.string.activity_coach_list_loading)
            }
            is CoachWorkoutDetailState.Idle -> Unit
            is CoachWorkoutDetailState.WorkoutLoaded -> {
                val details = state.details
                // The client id comes from the navigation arguments, not from the loaded details.
                clientDetails = ClientRow.ClientDetails(details.clientName, details.clientImageUrl, navArgs.clientId)
                detailViewModel.assignedDate = details.assignedDate
                (activity as? MainActivity)?.setActionBarContent(details.clientName, "", details.clientImageUrl)
                with(binding) {
                    headerContainer.setBackgroundColor(Color.parseColor(ThemeColors.getOrganizationColor()))
                    addCommentContainer.setVisible(true)
                    bodyText.text = getString(R.string.workout_coach_assigned_date, details.assignedDate)
                    val isHabit = details.isHabit
                    val isRestDay = details.isRestDay
                    // Rest day is checked before habit. For example, a rest day with an empty
                    // title shows the coach_rest_day string even if it is also a habit.
                    titleText.text = when {
                        isRestDay -> details.title.ifEmpty { getString(R.string.coach_rest_day) }
                        isHabit -> details.habitName.ifEmpty { getString(R.string.habit) }
                        else -> details.title.ifEmpty { getString(R.string.workout_coach_workout_holder) }
                    }
                    val workoutStatus = details.status
                    status = workoutStatus
                    // Capitalises only the first letter, so "completed" becomes "Completed".
                    subtitleText.text = workoutStatus.replaceFirstChar { it.titlecaseChar() }
                    // The status icon shows only when the string is exactly "completed".
                    ivStatusIcon.setVisible(workoutStatus == "completed")

                    val comments = details.comments
                    btnAddComment.apply {
                        // With 3 comments, the button uses the counted format string with 3. With
                        // no comments, it uses the plain label.
                        text = if (comments.isNotEmpty())
                            getString(R.string.workout_add_comment_with_count, comments.size)
                        else
                            getString(R.string.workout_add_comment)
                        setOnClickListener { openComments() }
                    }
                    btnEdit.apply {
                        text = when {
                            isRestDay -> getString(R.string.edit_rest_day)
                            isHabit -> getString(R.string.edit_habit)
                            else -> getString(R.string.edit_workout)
                        }
                        setOnClickListener { openEditWorkout() }
                    }
                    updateCompleteButton(status)
                    // The lambda reads the status field when clicked, not when created, so it
                    // toggles whatever status the last StatusUpdated stored.
                    btnMarkCompleteOrMissed.setOnClickListener { detailViewModel.toggleStatus(status) }

                    // open the comments once when the screen was opened from a new comment notification
                    if (isFirstLoad) {
                        isFirstLoad = false
                        if (navArgs.eventType == ActivityNotificationType.NEW_COMMENT.value) {
                            openComments()
                        }
                    }

                    // A rest day has no completion action, so the button is hidden and the notes
                    // are shown. The list and empty views are not touched in this branch.
                    if (isRestDay) {
                        btnMarkCompleteOrMissed.setVisible(false)
                        loadingView.root.setVisible(false)
                        addCommentContainer.setVisible(true)
                        restDayView.root.setVisible(true)
                        val notesText = restDayView.tvRestDayNotes
                        notesText.text = details.restDayNotes.ifEmpty { getString(R.string.enjoy_your_day) }
                        notesText.movementMethod = ScrollingMovementMethod()
                        // let the notes scroll on their own inside the outer scrolling container
                        scrollView.setOnTouchListener { _, _ ->
                            notesText.parent.requestDisallowInterceptTouchEvent(false)
                            // Returning false lets the scroll view still handle the touch after
                            // allowing interception again.
                            false
                        }
                        // A touch that starts on the notes stops the parent from taking over the
                        // gesture, so the notes scroll instead of the page.
                        notesText.setOnTouchListener { _, _ ->
                            notesText.parent.requestDisallowInterceptTouchEvent(true)
                            false
                        }
                        notesText.setOnScrollChangeListener { view, _, _, _, _ ->
                            view.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        val items = details.items
                        // A non-rest workout with no items shows the empty view instead of a list.
                        if (items.isEmpty()) {
                            loadingView.root.setVisible(false)
                            addCommentContainer.setVisible(true)
                            emptyView.root.setVisible(true)
                            emptyView.tvEmptyMessage.text = getString(R.string.workout_detail_coach_empty_text)
                            emptyView.ivEmptyIcon.setImageResource(R.drawable.ic_empty_conversations)
                        } else {
                            // A new adapter is made for each load. Clicks on an item pass its row
                            // position on to the edit sheet.
                            adapter = CoachWorkoutDetailAdapter(items) { _, item, position ->
                                openEditBriviVia(item, position)
                            }
                            loadingView.root.setVisible(false)
                            emptyView.root.setVisible(false)
                            rvCoachWorkoutDetails.setVisible(true)
                            rvCoachWorkoutDetails.adapter = adapter
                        }
                    }
                }
            }
            is CoachWorkoutDetailState.OpenConversation -> {
                val conversation = state.conversation
                // The coach opens the direct message screen with isTrainer set to false, titled
                // with the client's name and image.
                val bundle = bundleOf(
                    "conversationID" to conversation.conversationId,
                    "title" to conversation.clientName,
                    "imageUrl" to conversation.clientImage,
                    "isTrainer" to false
                )
                navController.navigateSafe(R.id.action_coachWorkoutDetailFragment_to_directMessage, bundle)
            }
            is CoachWorkoutDetailState.StatusUpdated -> {
                // The toast text depends on isSuccess, but the status below is applied either way.
                Toast.makeText(
                    requireContext(),
                    if (!state.isSuccess) R.string.toast_workout_unable_to_update else R.string.toast_workout_updated,
                    Toast.LENGTH_SHORT
                ).show()
                // Storing the new status changes what the next button tap sends to toggleStatus.
                status = state.status
                updateCompleteButton(status)
                with(binding) {
                    subtitleText.text = status.replaceFirstChar { it.titlecaseChar() }
                    ivStatusIcon.setVisible(status == "completed")
                }
            }
            is CoachWorkoutDetailState.WorkoutItemUpdated -> {
                Toast.makeText(requireContext(), R.string.toast_workout_updated, Toast.LENGTH_SHORT).show()
                val workoutAdapter = adapter
                val updatedItem = state.item
                val position = state.position
                // The adapter is rebuilt on every load. A position that is out of range, or points
                // at a row that is not an exercise row, is ignored.
                val row = workoutAdapter.items.getOrNull(position)
                // The row is changed in place, and only the result, state, stateEvent and
                // attachments fields are copied. notifyItemChanged then redraws just that row.
                if (row is CoachWorkoutListUiModel) {
                    row.workout.apply {
                        result = updatedItem.result
                        this.state = updatedItem.state
                        stateEvent = updatedItem.stateEvent
                        attachments = updatedItem.attachments
                    }
                    workoutAdapter.notifyItemChanged(position)
                }
            }
            is CoachWorkoutDetailState.ShowError -> context?.showErrorDialog(state.title, state.message)
            else -> Unit
        }
    }

    /**
     * Applies the organization text colour to the header texts and the status button.
     */
    override fun setUp() {
        binding.apply {
            val color = Color.parseColor(ThemeColors.getOrganizationTextColor())
            titleText.setTextColor(color)
            subtitleText.setTextColor(color)
            bodyText.setTextColor(color)
            btnMarkCompleteOrMissed.setTextColor(color)
        }
    }


    /**
     * method to update the complete button with the latest status of workout
     * and to toggle the selected ui state of checkbox to show if it was completed or not
     */
    fun updateCompleteButton(status: String) {

        // Compared without regard to case. "Completed" offers mark-as-missed, and any other value,
        // including the initial empty string, offers mark-as-complete.
        val stringValue = if (status.equals(WorkoutStatus.Completed.state, true))
            R.string.mark_as_missed
        else
            R.string.mark_as_complete


        binding.btnMarkCompleteOrMissed.apply {
            text = getString(stringValue)
            setCheckBoxSelected(status.equals(WorkoutStatus.Completed.state, true))
        }

    }


    /**
     * Logs the screen view on every resume, including returns from the bottom sheets and edit
     * screens.
     */
    override fun onResume() {
        tracker.logScreenView(
            screenName = "coach_activity",
            screenClass = screenClassName(),
            builder = null
        )
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomNav()
        (requireActivity() as MenuHost).addMenuProvider(
            CoachWorkoutDetailMenuProvider(this), viewLifecycleOwner, Lifecycle.State.RESUMED
        )
        observeLiveData(viewLifecycleOwner, detailViewModel.state) { render(it) }
        // A refresh reloads the same workout and client ids from the navigation arguments.
        observeLiveData(viewLifecycleOwner, sharedViewModel.refreshEvent) {
            detailViewModel.loadWorkout(navArgs.workoutId, navArgs.clientId)
        }
        detailViewModel.loadWorkout(navArgs.workoutId, navArgs.clientId)
        // A notificationId of -1 means no notification is linked. Otherwise, all ids associated
        // with the workout are passed with true, or the single notificationId with false if there
        // is no associated list.
        if (navArgs.notificationId != -1L) {
            navArgs.associatedNotificationByWorkout?.let {
                detailViewModel.setWorkoutIds(it.toList(), true)
            } ?: detailViewModel.setWorkoutIds(listOf(navArgs.notificationId), false)
        }
    }

    fun openComments() {
        // Used by the comment button and by the one-time auto-open when the screen comes from a
        // new-comment notification.
        navController.navigateSafe(R.id.action_coachWorkoutDetailFragment_to_commentsBottomSheetDialogFragment, bundleOf("workoutId" to navArgs.workoutId, "workoutItemId" to -1L))
    }

    fun openEditWorkout() {
        val bundle = bundleOf(
            "workoutId" to navArgs.workoutId,
            "clientDetails" to clientDetails,
            "isAddHabit" to false,
            "isCreateRestDay" to false
        )
        // Dispatchers.Main queues the navigation on the main thread instead of running it inside
        // the click callback, and lifecycleScope cancels it if the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            navController.navigateSafe(R.id.action_coachWorkoutDetailFragment_to_editWorkoutFragment, bundle)
        }
    }
}
