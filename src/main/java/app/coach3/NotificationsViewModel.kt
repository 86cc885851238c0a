/*
 * Loads notifications into mutableUiState through LoadNotificationsJob on the IO dispatcher,
 * starting with a first page as soon as it is constructed, and exposes that state read-only as
 * uiState. First loads and later pages share the single pendingJob slot, so each new request
 * cancels any previous one still running; saveWorkoutItem runs outside that slot. Errors passed to
 * onError become a NotificationsFailure state, and emitNotifications turns a page into a
 * DisplayNotifications state.
 */
package app.coach3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.coach.model.SaveResult
import app.coach2.CoachRepository
import app.notifications.PaginatedNotifications
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel

class NotificationsViewModel(
    val notificationRepository: CoachRepository,
    stateSource: StateSource,
) : BaseViewModel(stateSource) {

    val mutableUiState = MutableLiveData<NotificationsUiState>(NotificationsLoading)

    val uiState = mutableUiState.map { it }

    val notificationsLiveData = MutableLiveData<SaveResult>()

    override fun onError(error: Throwable) {
        mutableUiState.postValue(NotificationsFailure(error))
    }

    private var pendingJob: Job? = null

    fun loadNotifications(cursor: String?, includeRefresh: Boolean, markAsRead: Boolean) {
        // Cancelling first keeps an older, slower load from posting its page after this one.
        pendingJob?.cancel()
        if (includeRefresh) {
            // This uses setValue, so the call must come from the main thread; only a refresh shows
            // the loading state.
            mutableUiState.value = NotificationsLoading
        }
        pendingJob = viewModelScope.launch(dispatchers.io()) {
            LoadNotificationsJob(this@NotificationsViewModel, includeRefresh, markAsRead, cursor).invoke()
        }

    }

    /**
     * This sits below pendingJob, so that field is already initialized when this first load, with
     * no cursor, runs.
     */
    init {
        loadNotifications(null, false, false)
    }

    /** Loads the page after the last one, with the same query and filter; replaces the last load. */
    fun loadMoreNotifications(cursor: String?, markAsRead: Boolean) {
        pendingJob?.cancel()
        pendingJob = viewModelScope.launch(dispatchers.io()) {
            LoadNotificationsJob(this@NotificationsViewModel, false, markAsRead, cursor, true).invoke()
        }
    }

    fun saveWorkoutItem(notificationId: Long, countNewComments: Boolean, position: Int) {
        viewModelScope.launch(dispatchers.io()) {
            saveWorkoutJob(this@NotificationsViewModel, notificationId, countNewComments, position)
        }
    }

    companion object {
        fun emitNotifications(vm: NotificationsViewModel, target: MutableLiveData<NotificationsUiState>, paginated: PaginatedNotifications) {
            // Only items whose isRead equals false set the flag; an empty page gives false.
            val hasUnreadNotification = paginated.items.any { it.isRead == false }
            val notificationContent = DisplayNotifications(paginated, hasUnreadNotification)
            target.postValue(notificationContent)
        }
    }
}
