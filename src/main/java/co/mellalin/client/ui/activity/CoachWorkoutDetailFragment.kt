/*
 * Shows a coach the workout assigned to a client. It loads that workout into a shared detail view
 * model using the navigation arguments, then redraws the empty, loading and status views from each
 * state the model emits. A toolbar item sends a message to the client through the detail view
 * model. A Success event from the shared operations view model that carries an
 * OpenCommentsViewEvent opens the comments bottom sheet. A back stack listener is attached on each
 * resume and detached in onDetach.
 */
package co.mellalin.client.ui.activity

import analytics.AnalyticsTracker
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentCoachWorkoutDetailBinding
import detail.WorkoutDetailViewModel
import extensions.ScreenNames
import extensions.observe
import navigation.navigateSafely
import operations.WorkoutOperationsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import settings.UserPreferences
import workout.CoachWorkoutDetailFragmentArgs
import workout.WorkoutDetailBackStackListener

/**
 * A fragment that shows a workout which was assigned to a client.
 */
class CoachWorkoutDetailFragment : BaseBindingFragment<FragmentCoachWorkoutDetailBinding>(FragmentCoachWorkoutDetailBinding::inflate) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private var shouldReload: Boolean = true
    private val analyticsTracker: AnalyticsTracker by inject()

    private val detailViewModel: WorkoutDetailViewModel by sharedViewModel()
    private val operationsViewModel: WorkoutOperationsViewModel by sharedViewModel()

    private val navArgs by navArgs<CoachWorkoutDetailFragmentArgs>()
    private val navController by lazy { findNavController() }
    /**
     * One instance is kept for the fragment's whole life, so the remove and add calls in onResume
     * and onDetach act on the same listener object.
     */
    private val navigationListener = WorkoutDetailBackStackListener(this, 0)
    lateinit var preferences: UserPreferences

    /**
     * Called only from the operations event observer. It passes on the target and client ids that
     * this screen was opened with.
     */
    private fun openComments() {
        val args = bundleOf(
            "targetId" to navArgs.targetId,
            "clientId" to navArgs.clientId
        )
        navController.navigateSafely(R.id.action_coachWorkoutDetailFragment_to_commentsBottomSheet, args)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The title string also identifies the item, because onOptionsItemSelected matches on this
        // exact text, so both places must change together.
        menu.add("coachWorkoutMenuMessage")
            .apply {
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_messages)
                    ?.apply {
                        // The tint is applied only when getDrawable returns a drawable; otherwise
                        // the icon stays null.
                        DrawableCompat.setTint(this, Color.WHITE)
                    }
                setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDetach() {
        super.onDetach()
        // The listener is re-added on every resume and removed here at detach.
        navController.removeOnDestinationChangedListener(navigationListener)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.title) {
            "coachWorkoutMenuMessage" -> {
                // The client id is converted to Int before the call, and returning true marks the
                // click as handled.
                detailViewModel.sendMessage(navArgs.clientId.toInt())
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        // Removing the listener before adding it leaves only one registration when the fragment is
        // paused and resumed again without being detached.
        navController.removeOnDestinationChangedListener(navigationListener)
        navController.addOnDestinationChangedListener(navigationListener)
        // The screen view is recorded on every resume, not only on first creation.
        analyticsTracker.trackScreen("coach_activity", ScreenNames.of(this), null)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty and loading views update for every state, even one without a workout. The
        // workout fields are written only when a workout is present, so they keep their last
        // values otherwise.
        observe(detailViewModel.state) { state ->
                binding.emptyView
                    .root
                    .buildEmptyView(
                        resId = state.emptyView?.resId,
                        showTitle = false
                    )

                binding.loadingContainer
                    .root.isVisible = state.isLoading

                if (state.workout != null) {
                    // An unfinished workout shows "Sent Workout" and a completed one shows
                    // "Completed".
                    binding.tvWorkoutStatus
                        .text = if (!state.workout.completed) {
                        "Sent Workout"
                    } else {
                        "Completed"
                    }

                    binding.tvWorkoutStatus
                        .setTextColor(resources.getColor(R.color.surface))

                    binding.tvWorkoutStatus
                        .setTypeface(null, Typeface.BOLD)

                    // The tint and the image both depend on completed: green with ic_completed
                    // when true, primary_color with ic_sent when false.
                    binding.ivStatusIcon.backgroundTintList =
                        ColorStateList.valueOf(
                            if (state.workout.completed) {
                                resources.getColor(
                                    R.color.green
                                )
                            } else {
                                resources.getColor(R.color.primary_color)
                            }
                        )

                    binding.ivStatusIcon
                        .setImageResource(
                            if (state.workout.completed) {
                                R.drawable.ic_completed
                            } else {
                                R.drawable.ic_sent
                            }
                        )

                    binding.tvAssignedDate.text =
                        "Assigned: ${state.workout.date.convertToDate()}"

                    binding.tvWorkoutTitle
                        .text = state.workout.title
                }
            }

        observe(operationsViewModel.events) { event ->
            when (event) {
                is Uninitialized,
                is Loading -> {

                }

                is Success -> {
                    if (event.value.data is OpenCommentsViewEvent) {
                        openComments()
                    }
                }

                is Failed -> {

                }
            }

            // Runs after every event type, including Loading and Failed. The shared state is
            // cleared so that a Success already acted on is not handled again.
            operationsViewModel.resetState()
        }

        // Without this call, onCreateOptionsMenu is not invoked and the message item never
        // appears.
        setHasOptionsMenu(true)

        // The scheduled workout id is fixed at 0L and isForUpcoming is always true for this
        // screen.
        detailViewModel.load(
            id = navArgs.targetId,
            clientId = navArgs.clientId,
            scheduledWorkoutId = 0L,
            isForUpcoming = true
        )

        // Prefer the passed list of workout ids, otherwise fall back to the single workout id.
        if (navArgs.workoutIds != null) {
            detailViewModel.setWorkoutIds(
                ids = navArgs
                    .workoutIds
                    ?.toList() ?: emptyList()
            )
        } else {
            // With no id list in the arguments, the single workout id is wrapped in a one-element
            // list.
            detailViewModel.setWorkoutIds(ids = listOf(navArgs.workoutId))
        }
    }
}
