package adapter

import androidx.fragment.app.f0_2
import app.wearables3.WearableSettingsFragment
import app.wearables3.WearablesFragment2
import b8.e_2

class TabsPagerAdapter(hostFragment: f0_2) : e_2(hostFragment) {

    /**
     * There is one page per DeviceTab entry, so a new tab also needs a case in c.
     */
    override fun getItemCount(): Int = DeviceTab.values().size

    override fun c(position: Int) : f0_2 {
        // Pages are matched by enum ordinal. Any other position gets a bare f0_2().
        return when(position) {
            DeviceTab.DEVICES.ordinal -> WearablesFragment2()
            DeviceTab.DEVICE_SETTINGS.ordinal -> WearableSettingsFragment()
            else -> f0_2()
        }
    }

}
