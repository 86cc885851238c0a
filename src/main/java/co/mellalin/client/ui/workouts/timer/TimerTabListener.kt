package co.mellalin.client.ui.workouts.timer

import androidx.core.content.ContextCompat
import co.mellalin.client.R
import com.google.android.material.tabs.TabLayout

/** TabSelectionHandler's former kind 6: the selected tab's icon is white, the others gray. */
class TimerTabListener(private val fragment: WorkoutTimersFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A tab without an icon is left untouched.
        tab?.icon?.setTint(ContextCompat.getColor(fragment.requireContext(), R.color.primary_white))
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab!!.icon?.setTint(ContextCompat.getColor(fragment.requireContext(), R.color.gray_disabled_text))
    }

    // Reselecting reapplies the white tint that selection uses.
    override fun onTabReselected(tab: TabLayout.Tab?) = onTabSelected(tab)
}
