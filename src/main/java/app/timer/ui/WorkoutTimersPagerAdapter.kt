/*
 * Gives the workout-timers pager exactly two pages: position 0 builds a StopwatchFragment and
 * position 1 builds a CountdownFragment.
 */
package app.timer.ui

import androidx.fragment.app.Fragment

import androidx.viewpager2.adapter.FragmentStateAdapter

class WorkoutTimersPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Must match the positions handled in createFragment; any other position throws.
     */
    override fun getItemCount(): Int = 2

    /**
     * Returns a new fragment on every call, and FragmentStateAdapter decides when to call it.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> StopwatchFragment()
            1 -> CountdownFragment()
            else -> throw IllegalStateException("invalid page position ($position)")
        }
    }
}
