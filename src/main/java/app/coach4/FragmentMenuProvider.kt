/*
 * Supplies the workout detail screen's toolbar menu. onCreateMenu inflates the workout menu, binds
 * a custom action view for the comments item and tints the icons with the organization text color.
 * onMenuItemSelected handles taps on comments and timers. Both cast the host to
 * WorkoutDetailFragment and read or write its state (commentsVisible, commentsBackCallback,
 * menuActionBinding, binding views), so the host's binding must exist before the menu is created
 * or clicked. A click on the comments action view is sent back through onMenuItemSelected, so a
 * tap and a menu selection take the same path.
 */
package app.coach4

import android.graphics.Color
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider

import app.binding.MenuCommentActionBinding
import app.coach.BaseToolbarFragment
import app.theme.ThemeColors

import co.mellalin.client.R
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment


/**
 * The workout screen's menu (comments and timers) for WorkoutDetailFragment, whatever the type: the
 * coach's menus, types 0 to 2, are CoachWorkoutDetailMenuProvider's and ClientsMenuProvider's, the
 * habit tracker's and the nutrition log's, types 3 and 5, their fragments' own, and deleting a metric
 * entry, type 4, AddMetricFragment's. A host that isn't a WorkoutDetailFragment throws
 * ClassCastException at the cast.
 */
class FragmentMenuProvider(val host: BaseToolbarFragment, val type: Int) : MenuProvider {

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // This when has only an else branch, so any type value, 0 or 7, reaches the same item-id
        // switch.
        return when (type) {
            else -> {
                when (menuItem.itemId) {
                    R.id.menu_comments -> {
                        with(host as WorkoutDetailFragment) {
                            // Toggle: hideComments(true) closes an open panel, otherwise the steps
                            // below open it.
                            if (commentsVisible) {
                                hideComments(true)
                            } else {
                                // The flag is set first, and the back callback is enabled so it
                                // handles back while the panel is open.
                                commentsVisible = true
                                commentsBackCallback.isEnabled = true
                                // Opening collapses the app bar with animation, fades the scrim to
                                // alpha 1 and slides the container to translationY 0 with the
                                // listener attached.
                                binding.appBarLayout.setExpanded(false, true)
                                binding.commentsScrim.animate().alpha(1.0f)
                                    .setInterpolator(DecelerateInterpolator())
                                binding.commentsContainer.animate().translationY(0.0f)
                                    .setListener(commentsAnimationListener)
                                    .setInterpolator(AccelerateDecelerateInterpolator())
                            }
                        }
                        // Returning true marks the item as consumed; unmatched ids return false so
                        // other handlers can take them.
                        return true
                    }

                    R.id.menu_timers -> {
                        with(host as WorkoutDetailFragment) {
                            // The timers screen receives the current viewModel.workoutId under the
                            // key "workoutId".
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
     * No menu state changes on prepare or close.
     */
    override fun onPrepareMenu(menu: Menu) {
    }
    override fun onMenuClosed(menu: Menu) {
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (type) {
            else -> {
                menuInflater.inflate(R.menu.menu_workout, menu)
                with(host as WorkoutDetailFragment) {
                    // The safe calls skip binding when the item or its action view is absent, and
                    // menuActionBinding then keeps its earlier value.
                    menu.findItem(R.id.menu_comments)?.apply {
                        actionView?.run {
                            menuActionBinding = MenuCommentActionBinding.bind(this)
                            // A custom action view takes the clicks itself, so this listener
                            // forwards the MenuItem to onMenuItemSelected.
                            setOnClickListener {
                                this@FragmentMenuProvider.onMenuItemSelected(this@apply)
                            }
                            // apply effects
                            menuActionBinding.commentBubbleIcon.run {
                                // Resolving with resolveRefs true gives the resource id of the
                                // theme's borderless ripple, which becomes the icon's background.
                                val outValue = TypedValue()
                                context.theme.resolveAttribute(
                                    R.attr.selectableItemBackgroundBorderless,
                                    outValue,
                                    true
                                )
                                setBackgroundResource(outValue.resourceId)
                                setImageDrawable(
                                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_comment)?.apply {
                                        // Color.parseColor throws IllegalArgumentException if
                                        // organizationTextColor is not a color string it can
                                        // parse.
                                        setTint(Color.parseColor(ThemeColors.organizationTextColor))
                                    }
                                )
                            }
                            menuActionBinding.commentCount.run {
                                setTextColor(Color.parseColor(ThemeColors.organizationTextColor))
                            }
                        }
                    }

                    // If getDrawable returns null, the timers icon is set to null.
                    menu.findItem(R.id.menu_timers).icon =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_stopwatch_24)
                            ?.apply {
                                setTint(Color.parseColor(ThemeColors.organizationTextColor))
                            }

                    // Runs last, after the action view binding and the icons are in place.
                    updateMenuBadge()
                }
            }
        }
    }

}
