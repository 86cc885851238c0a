package co.mellalin.client.ui.wearables

import adapter.DeviceTab
import adapter.TabsPagerAdapter
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.coach.BaseToolbarFragment
import app.wearables2.WearablesViewModel
import app.wearables3.WearablesBindingInflater
import app.wearables3.WearablesFragmentArgs
import app.wearables3.WearablesViewStateHandler
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentWearablesBinding
import com.google.android.material.tabs.TabLayoutMediator
import extensions.enableCoachMenu
import extensions.observeLiveData
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The wearables host: tabs of the devices' graphs (WearablesFragment2) and their settings
 * (WearableSettingsFragment), over the connections of one view model. Opened from the account tab,
 * or by the Terra widget's redirect with the new connection's status.
 */
class WearablesFragment : BaseToolbarFragment<FragmentWearablesBinding>(WearablesBindingInflater) {
    val args = navArgs<WearablesFragmentArgs>()
    val viewModel: WearablesViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableCoachMenu()
        binding.wearablesViewPager.adapter = TabsPagerAdapter(this)
        TabLayoutMediator(binding.wearableTabLayout, binding.wearablesViewPager) { tab, position ->
            tab.setText(if (position == DeviceTab.DEVICES.ordinal) R.string.wearables_tab_devices else R.string.wearables_tab_settings)
        }.attach()
        observeLiveData(viewLifecycleOwner, viewModel.uiState, WearablesViewStateHandler(this, 0))
        // Back from the widget, the status is logged with the connections once they are loaded.
        val status = args.value.newWearableConnectionStatus
        if (status.isNotEmpty()) {
            viewModel.selectedProvider = status
            viewModel.isLoading = true
        }
        viewModel.refreshConnections(null)
    }
}
