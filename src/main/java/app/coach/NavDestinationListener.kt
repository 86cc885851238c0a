/*
 * Listens for navigation destination changes and, when built with kind 0, asks the host fragment
 * to refresh its toolbar; any other kind ignores the change.
 */
package app.coach

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.ui.timer.StartedStopwatch
import app.ui.timer.StoppedStopwatch
import app.ui.timer.StopwatchViewModel
import app.ui.timer.Success
import app.ui.timer.TimerUiState
import app.util.ViewUtils
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.timer.WorkoutTimersFragment
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * For kind 0 the toolbar is refreshed on every destination change.
 */
class NavDestinationListener(
    private val host: BaseToolbarFragment,
    private val kind: Int
) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Destination and arguments are never read, so every change, including one back to the
        // same destination, triggers the refresh.
        when (kind) {
            0 -> {
                // Catching here keeps an exception from updateToolbar from escaping the navigation
                // callback.
                try {
                    host.updateToolbar()
                } catch (e: Exception) {
                    e.stackTrace
                }
            }

        }
    }
}
