package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.wearables3.WearableSettingsFragment
import app.wearables3.WearablesFragment2

class TabsPagerAdapter(hostFragment: Fragment) : FragmentStateAdapter(hostFragment) {

    /**
     * There is one page per DeviceTab entry, so a new tab also needs a case in createFragment.
     */
    override fun getItemCount(): Int = DeviceTab.values().size

    override fun createFragment(position: Int) : Fragment {
        // Pages are matched by enum ordinal. Any other position gets a bare Fragment().
        return when(position) {
            DeviceTab.DEVICES.ordinal -> WearablesFragment2()
            DeviceTab.DEVICE_SETTINGS.ordinal -> WearableSettingsFragment()
            else -> Fragment()
        }
    }

}
