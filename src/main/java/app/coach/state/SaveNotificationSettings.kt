package app.coach.state

import androidx.core.content.edit
import app.settings.saveSettings

suspend fun ViewStateViewModel.saveNotificationSettings(newClientPushOn: Boolean, clientMessagePushOn: Boolean, principalMessagePushOn: Boolean) {
    this.coachNotifications = repository.saveSettings(
        newClientPushOn = principalMessagePushOn,
        clientMessagePushOn = newClientPushOn,
        principalMessage = clientMessagePushOn,
    )
    // Push counts as enabled if any switch is on. commit = true writes it synchronously before
    // continuing.
    val pushEnabled = principalMessagePushOn || newClientPushOn || clientMessagePushOn
    settings.prefs.edit(commit = true) { putBoolean("co.mellalin.account.NOTIFICATION", pushEnabled) }
    // Kept in step with the stored flag.
    mapper.deviceInfo.pushEnabled = pushEnabled
    state.postValue(CoachNotificationsLoadedState(coachNotifications))
}
