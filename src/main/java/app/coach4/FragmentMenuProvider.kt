package app.coach4

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import app.binding.MenuCommentActionBinding
import app.coach.BaseToolbarFragment
import app.coach3.MessagesLoading
import app.theme.ThemeColors
import app.workouts2.Loading

import co.mellalin.client.R
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment
import co.mellalin.client.ui.coach.clients.CoachTodayClientsFragment
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment

import kotlinx.coroutines.launch

/**
 * Which host class and menu is used depends on type: 0, 1, 2 and 4 pick a specific fragment, and any
 * other value means WorkoutDetailFragment (the habit tracker's and the nutrition log's menus, types 3
 * and 5, are their fragments' own). A type that doesn't match the host's class throws
 * ClassCastException at the cast.
 */
class FragmentMenuProvider(val host: BaseToolbarFragment, val type: Int) : MenuProvider {

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (type) {
            0 -> { //coachWorkoutDetailFragment
                // Types 0 to 3 add their item by title only, with no id, so these strings must
                // stay identical to the titles passed to menu.add in onCreateMenu.
                if (menuItem.title == "coachWorkoutMenuMessage") {
                    with(host as CoachWorkoutDetailFragment) {
                        val viewModel = detailViewModel
                        val clientId = navArgs.clientId.toInt()
                        // The loading state is set synchronously before the IO load starts. Type 1
                        // uses postValue instead, which delivers the state later on the main
                        // thread.
                        viewModel.conversationState.value = MessagesLoading
                        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                            viewModel.loadConversation(clientId)
                        }
                    }
                    return true
                }
                else false
            }

            1 -> { //CaltaDorWorkoutListFragment
                if (menuItem.title == "Navigate to Message") {
                    with(host as CaltaDorWorkoutListFragment){
                        val viewModel = presenter
                        val clientId = selectedClient.clientId
                        viewModel.conversationState.postValue(Loading("Loading Messages"))
                        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                            viewModel.loadConversation(clientId)
                        }
                    }
                    return true
                }
                else false
            }

            2 -> { //coachTodayClientsFragment
                if (menuItem.title == "Navigate to Client's list") {
                    with(host as CoachTodayClientsFragment){
                        findNavController().navigate(R.id.action_today_client_to_all_clients)
                    }
                    return true
                }
                else false
            }
            // Type 3 (the habit tracker's notes) is HabitTrackerFragment's own menu, type 4 (deleting a
            // metric entry) AddMetricFragment's, type 5 (the nutrition plan's menu) NutritionFragment's.
            else -> {
                // This branch serves every type other than 0 to 5.
                when (menuItem.itemId) {
                    R.id.menu_comments -> {
                        with(host as WorkoutDetailFragment) {
                            // The button toggles. Opening enables the back callback so back closes
                            // the comments, collapses the app bar, fades the scrim in and slides
                            // the container to its resting position.
                            if (commentsVisible) {
                                hideComments(true)
                            } else {
                                commentsVisible = true
                                commentsBackCallback.isEnabled = true
                                binding.appBarLayout.setExpanded(false, true)
                                binding.commentsScrim.animate().alpha(1.0f)
                                    .setInterpolator(DecelerateInterpolator())
                                binding.commentsContainer.animate().translationY(0.0f)
                                    .setListener(commentsAnimationListener)
                                    .setInterpolator(AccelerateDecelerateInterpolator())
                            }
                        }
                        return true
                    }

                    R.id.menu_timers -> {
                        with(host as WorkoutDetailFragment) {
                            navController.navigate(
                                    R.id.action_workoutDetail_to_workoutTimersFragment,
                                    bundleOf("workoutId" to viewModel.workoutId)
                                )
                        }
                        return true
                    }

                    else -> return false
                }
            }
        }
    }

    /**
     * Nothing to update before showing, since items are fixed at creation.
     */
    override fun onPrepareMenu(menu: Menu) {
    }
    override fun onMenuClosed(menu: Menu) {
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (type) {
            0 -> {
                with(host as CoachWorkoutDetailFragment) {
                    menu.add("coachWorkoutMenuMessage").apply {
                        // When the drawable is missing, the icon is set to null. Color.parseColor
                        // throws IllegalArgumentException if organizationTextColor isn't a
                        // parseable color string.
                        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_messages)
                        if (drawable != null) {
                            DrawableCompat.setTint(drawable, Color.parseColor(ThemeColors.organizationTextColor))
                        }
                        icon = drawable
                        setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
            }
            1 -> {
                with(host as CaltaDorWorkoutListFragment){
                    menu.add("Navigate to Message").apply {
                        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_messages)
                        if (drawable != null) {
                            DrawableCompat.setTint(drawable, Color.parseColor(ThemeColors.organizationTextColor))
                        }
                        icon = drawable
                        setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
            }
            2 -> {
                with(host as CoachTodayClientsFragment){
                    menu.add("Navigate to Client's list").apply {
                        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_clients_default)
                        if (drawable != null) {
                            DrawableCompat.setTint(drawable, Color.parseColor(ThemeColors.organizationTextColor))
                        }
                        icon = drawable
                        setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
            }
            else -> {
                menuInflater.inflate(R.menu.menu_workout, menu)
                with(host as WorkoutDetailFragment) {
                    menu.findItem(R.id.menu_comments)?.apply {
                        actionView?.run {
                            // An item with an action view doesn't deliver taps to
                            // onMenuItemSelected on its own, so the view's click is routed here by
                            // hand.
                            menuActionBinding = MenuCommentActionBinding.bind(this)
                            setOnClickListener {
                                this@FragmentMenuProvider.onMenuItemSelected(this@apply)
                            }
                            // apply effects
                            menuActionBinding.commentBubbleIcon.run {
                                // Resolves the theme's borderless selectable background, following
                                // references, so the comment icon gets the same touch feedback as
                                // other toolbar items.
                                val outValue = TypedValue()
                                context.theme.resolveAttribute(
                                    R.attr.selectableItemBackgroundBorderless,
                                    outValue,
                                    true
                                )
                                setBackgroundResource(outValue.resourceId)
                                setImageDrawable(
                                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_comment)?.apply {
                                        setTint(Color.parseColor(ThemeColors.organizationTextColor))
                                    }
                                )
                            }
                            menuActionBinding.commentCount.run {
                                setTextColor(Color.parseColor(ThemeColors.organizationTextColor))
                            }
                        }
                    }

                    // The result of findItem is used without a null check, so menu_workout must
                    // define menu_timers.
                    menu.findItem(R.id.menu_timers).icon =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_stopwatch_24)
                            ?.apply {
                                setTint(Color.parseColor(ThemeColors.organizationTextColor))
                            }

                    // Called last, once the comment action view is bound and both icons are
                    // tinted.
                    updateMenuBadge()
                }
            }
        }
    }

}
