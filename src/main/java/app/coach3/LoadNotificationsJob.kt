package app.coach3

import app.coach2.NotificationRepository
import app.coach2.loadCoachNotifications
import kotlinx.coroutines.coroutineScope

/**
 * Loads the coach's notifications into the view model's state: [refresh] starts again at page 1,
 * [unreadOnly] keeps the unread ones, [query] searches, [paging] asks for the page after the last one.
 */
internal class LoadNotificationsJob(
    private val vm: NotificationsViewModel,
    private val refresh: Boolean,
    private val unreadOnly: Boolean,
    private val query: String?,
    private val paging: Boolean = false,
) {
    suspend operator fun invoke() = coroutineScope {
        val repository = vm.notificationRepository as NotificationRepository
        val paginated = loadCoachNotifications(refresh, query, paging, repository, unreadOnly)
        if (paginated.items.isEmpty()) {
            vm.mutableUiState.postValue(NotificationsEmpty)
        } else {
            NotificationsViewModel.emitNotifications(vm, vm.mutableUiState, paginated)
        }
    }
}
