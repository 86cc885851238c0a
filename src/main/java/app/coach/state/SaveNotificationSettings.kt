/*
 * Saves the three push toggles, then mirrors them into local prefs and the device info before
 * posting the new state.
 */
package app.coach.state

import androidx.core.content.edit
import app.settings.saveSettings

suspend fun ViewStateViewModel.saveNotificationSettings(messagePushOn: Boolean, completedWorkoutPushOn: Boolean, commentPushOn: Boolean) {
    this.coachNotifications = repository.saveSettings(
        commentPushOn = commentPushOn,
        messagePushOn = messagePushOn,
        completedWorkoutPushOn = completedWorkoutPushOn,
    )
    // Push counts as enabled if any one toggle is on, and all three off gives false.
    val pushEnabled = commentPushOn || messagePushOn || completedWorkoutPushOn
    settings.prefs.edit(commit = true) { putBoolean("co.mellalin.account.NOTIFICATION", pushEnabled) }
    mapper.deviceInfo.pushEnabled = pushEnabled
    state.postValue(CoachNotificationsLoadedState(coachNotifications))
}
