package app.timer.ui

import androidx.fragment.app.Fragment

import b8.e_2

class WorkoutTimersPagerAdapter(fragment: Fragment) : e_2(fragment) {

    /**
     * Must match the positions handled in c; any other position throws.
     */
    override fun getItemCount(): Int = 2

    override fun c(position: Int): Fragment {
        return when (position) {
            0 -> StopwatchFragment()
            1 -> CountdownFragment()
            else -> throw IllegalStateException("invalid page position ($position)")
        }
    }
}
