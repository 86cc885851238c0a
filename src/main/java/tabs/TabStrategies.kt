/*
 * Tells the TabLayoutMediator how to label each timer tab by passing a title and icon for each
 * position to WorkoutTimersFragment.configureTab.
 */
package tabs

import co.mellalin.client.R
import co.mellalin.client.ui.workouts.timer.WorkoutTimersFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Titles and icons of the timers screen's tabs, in the pager's order: stopwatch, countdown. */
class TabStrategies(private val fragment: WorkoutTimersFragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Position 0 is the stopwatch; every other position, not only 1, gets the countdown title
        // and icon.
        if (position == 0) {
            WorkoutTimersFragment.configureTab(tab, fragment, R.string.timer_stopwatch, R.drawable.ic_stopwatch_24)
        } else {
            WorkoutTimersFragment.configureTab(tab, fragment, R.string.timer_countdown, R.drawable.ic_countdown_24)
        }
    }
}
