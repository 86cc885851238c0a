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
import app.nutrition2.InitialState
import nutrition.DailyNutritionGoal
import app.theme.ThemeColors

import co.mellalin.client.R
import co.mellalin.client.ui.habittracker.HabitTrackerFragment
import co.mellalin.client.ui.nutrition.NutritionFragment
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import co.mellalin.nutrition.data.NutritionPlanOverview

import kotlinx.coroutines.launch

/**
 * Which host class and menu is used depends on type: 3 to 5 pick a specific fragment (0 to 2, the
 * coach's screens, moved to CoachWorkoutDetailMenuProvider and ClientsMenuProvider), and any
 * other value means WorkoutDetailFragment. A type that doesn't match the host's class throws
 * ClassCastException at the cast.
 */
class FragmentMenuProvider(val host: BaseToolbarFragment, val type: Int) : MenuProvider {

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (type) {
            3 -> {
                if (menuItem.title == "Navigate to Notes") {
                    with(host as HabitTrackerFragment) {
                        // An empty bundle, so the notes sheet opens with no arguments.
                        val arguments = Bundle(0)
                        findNavController()
                            .navigate(R.id.action_habitTrackerFragment_to_editNotesBottomSheetFragment,
                                arguments)
                    }
                    return true
                }
                else false
            }
            5 ->{
                if (menuItem.itemId == R.id.nutrition_menu_info) {
                    with(host as NutritionFragment) {
                        val nutritionPlan = (nutritionViewModel.mealsLiveData.value as? InitialState)?.nutritionPlan
                        // Without a loaded InitialState plan, the info screen gets a threshold of
                        // 0 and a null description.
                        val cals = nutritionPlan?.threshold ?: 0
                        val desc = nutritionPlan?.description

                        findNavController().navigate(
                            R.id.action_nutritionFragment_to_nutritionInfoFragment,
                            bundleOf("threshold" to cals,
                                "description" to desc)
                        )
                    }
                    return true
                }
                else if (menuItem.itemId == R.id.nutrition_menu_documents) {
                    with(host as NutritionFragment) {
                        val docs = (nutritionViewModel.mealsLiveData.value as? InitialState)?.nutritionPlan?.attachments
                        // only navigate with Docs
                        if (docs != null && docs.isNotEmpty()) {
                            findNavController().navigate(
                                R.id.action_nutritionFragment_to_nutritionDocumentsFragment,
                                bundleOf("attachments" to docs.toTypedArray())
                            )
                        }
                    }
                    return true
                }
                else if (menuItem.itemId == R.id.nutrition_menu_overview) {
                    with(host as NutritionFragment) {
                        var nutritionPlan: NutritionPlanOverview? = null
                        (nutritionViewModel.mealsLiveData.value as? InitialState)?.nutritionPlan?.let {
                            // Goals are built in order from Monday to Sunday. If no plan is
                            // loaded, nutritionPlan stays null and the navigation below is
                            // skipped.
                            nutritionPlan = NutritionPlanOverview(
                                DailyNutritionGoal(it.mondayCalories, it.mondayProtein, it.mondayCarbs, it.mondayFat, it.mondayFiber),
                                DailyNutritionGoal(it.tuesdayCalories, it.tuesdayProtein, it.tuesdayCarbs, it.tuesdayFat, it.tuesdayFiber),
                                DailyNutritionGoal(it.wednesdayCalories, it.wednesdayProtein, it.wednesdayCarbs, it.wednesdayFat, it.wednesdayFiber),
                                DailyNutritionGoal(it.thursdayCalories, it.thursdayProtein, it.thursdayCarbs, it.thursdayFat, it.thursdayFiber),
                                DailyNutritionGoal(it.fridayCalories, it.fridayProtein, it.fridayCarbs, it.fridayFat, it.fridayFiber),
                                DailyNutritionGoal(it.saturdayCalories, it.saturdayProtein, it.saturdayCarbs, it.saturdayFat, it.saturdayFiber),
                                DailyNutritionGoal(it.sundayCalories, it.sundayProtein, it.sundayCarbs, it.sundayFat, it.sundayFiber)
                            )
                        }
                        nutritionPlan?.let {
                            findNavController().navigate(R.id.action_nutritionFragment_to_nutritionOverviewFragment, bundleOf("nutritionPlan" to it))
                        }
                    }
                    return true
                }
                else if (menuItem.itemId == R.id.nutrition_menu_mfp) {
                    with(host as NutritionFragment) {
                        showLeaveAppDialog()
                    }
                    return true
                }
                else false
            }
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
            3 -> {
                with(host as HabitTrackerFragment) {
                    menu.add("Navigate to Notes").apply {
                        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_notes)
                        if (drawable != null) {
                            DrawableCompat.setTint(drawable, Color.parseColor(ThemeColors.organizationTextColor))
                        }
                        icon = drawable
                        setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
            }
            5 ->{
                menuInflater.inflate(R.menu.menu_nutrition, menu)
                with(host as NutritionFragment) {
                    // The documents item is kept on the fragment so it can be changed after
                    // creation.
                    menuItem = menu.findItem(R.id.nutrition_menu_documents)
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
