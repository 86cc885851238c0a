/*
 * Loads notification settings, stores them, then posts a loaded state.
 */
package app.coach.state

suspend fun ViewStateViewModel.loadCoachNotifications() {
    coachNotifications = repository.loadNotificationSettings()
    state.postValue(CoachNotificationsLoadedState(coachNotifications))
}
