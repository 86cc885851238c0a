package co.mellalin.client.ui.account.notifications

import analytics.FirebaseEventLogger
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.coach.notifications.NotificationToggleListener
import app.coach.BaseToolbarFragment
import app.binding.SwitchSettingsBinding
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import extensions.observe
import extensions.screenClassName
import extensions.setUpToolbar
import kotlinx.coroutines.launch
import app.coach.state.ViewStateViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Settings screen with three notification switches, each backed by NotificationToggleListener.
 */
class CoachNotificationsFragment : BaseToolbarFragment<SwitchSettingsBinding>(SwitchSettingsBinding::inflate) {

	private val tracker: FirebaseEventLogger by inject()
	private val viewModel: ViewStateViewModel by viewModel()

	override fun onResume() {
		super.onResume()
		// Logged on every resume, not only on first display.
		tracker.logScreenView("coach_notifications", screenClassName(), null)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		setUpToolbar(
			titleResourceId = R.string.toolbar_coach_notifications_title,
			fragment = this,
			enableBackNavigation = true
		)

		(activity as? MainActivity)?.let {
			it.setAppBarEnabled(true)
			it.hideBottomNav()
			it.setKeepScreenOn(false)
		}

		// Each switch passes the root view, its new checked state and the clicked view to the
		// listener. The lambda lets the listener read viewModel.getCoachNotifications() when it
		// needs it.
		binding().firstSwitch.setOnClickListener { NotificationToggleListener.firstSwitch(binding().root, binding().firstSwitch.isChecked, it) { viewModel.getCoachNotifications() } }
		binding().secondSwitch.setOnClickListener { NotificationToggleListener.secondSwitch(binding().root, binding().secondSwitch.isChecked, it) { viewModel.getCoachNotifications() } }
		binding().thirdSwitch.setOnClickListener { NotificationToggleListener.thirdSwitch(binding().root, binding().thirdSwitch.isChecked, it) { viewModel.getCoachNotifications() } }

		// The whole state is bound to the layout, including the switch states.
		observe(viewModel.state) { state -> binding().viewState = state }

		with(viewModel) {
			// No loading state is set before this fetch, unlike the reset-then-load steps on the
			// other account screens.
			viewModelScope.launch(dispatchers.io()) { fetchCoachNotifications() }
		}
	}
}
