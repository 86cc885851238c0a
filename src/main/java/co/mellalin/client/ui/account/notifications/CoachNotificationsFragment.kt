/*
 * Shows three notification switches and keeps them in step with the saved settings. On view
 * creation it sets up the toolbar and the activity's app bar and bottom navigation, gives each
 * switch a toggle listener, and subscribes a state handler to the view model. Only after that does
 * it start loading the saved values on the IO dispatcher. Each resume logs a screen view.
 */
package co.mellalin.client.ui.account.notifications

import analytics.FirebaseEventLogger
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.coach.notifications.CoachNotificationsBindingInflater
import app.coach.notifications.CoachNotificationsStateHandler
import app.coach.notifications.NotificationToggleListener
import app.coach.BaseToolbarFragment
import app.binding.SwitchSettingsBinding
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import extensions.observeLiveData
import extensions.screenClassName
import extensions.updateToolbar
import kotlinx.coroutines.launch
import app.coach.state.ViewStateViewModel
import app.coach.state.loadCoachNotifications
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CoachNotificationsFragment : BaseToolbarFragment<SwitchSettingsBinding>(CoachNotificationsBindingInflater) {

	private val tracker: FirebaseEventLogger by inject()
	val viewModel: ViewStateViewModel by viewModel()

	override fun onResume() {
		super.onResume()
		tracker.logScreenView("coach_notifications", screenClassName(), null)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		updateToolbar(getString(R.string.toolbar_coach_notifications_title), true)

		(activity as? MainActivity)?.let {
			it.setAppBarEnabled(true)
			it.hideBottomNav()
			it.setKeepScreenOn(false)
		}

		// Each switch sends its new state with the two other saved values (which: 0 third, 1 second,
		// any other the first switch).
		binding.firstSwitch.setOnClickListener(NotificationToggleListener(this, binding, 2))
		binding.secondSwitch.setOnClickListener(NotificationToggleListener(this, binding, 1))
		binding.thirdSwitch.setOnClickListener(NotificationToggleListener(this, binding, 0))

		// Subscribed before the load is launched, so the handler receives whatever state the load
		// posts.
		observeLiveData(viewLifecycleOwner, viewModel.state, CoachNotificationsStateHandler(this))

		with(viewModel) {
			// Runs in the view model's scope rather than the view's, so the load goes on if the
			// view is destroyed mid-request.
			viewModelScope.launch(dispatchers.io()) { loadCoachNotifications() }
		}
	}
}
