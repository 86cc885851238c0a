package mapper

import app.coach.state.CoachNotificationsLoadedState
import app.coach.state.CoachNotificationsViewState
import app.di.DeviceInfoProvider
import app.settings.model.CoachNotificationSettings
import co.mellalin.login.device.DeviceInfoDto

/** Turns the coach's saved pushes into the notifications screen's state; its device info carries the push flag. */
class NotificationStateMapper(deviceInfoProvider: DeviceInfoProvider) {
    val deviceInfo: DeviceInfoDto = deviceInfoProvider.deviceInfo

    fun defaultValues(response: CoachNotificationSettings): CoachNotificationSettings = response

    /** The switches as saved, all on with enableAllEvents, all off with disableAllEvents. */
    fun toViewState(response: CoachNotificationSettings, enableAllEvents: Boolean, disableAllEvents: Boolean): CoachNotificationsViewState =
        CoachNotificationsLoadedState(
            when {
                enableAllEvents -> CoachNotificationSettings(true, true, true)
                disableAllEvents -> CoachNotificationSettings(false, false, false)
                else -> response
            }
        )
}
