/*
 * Marks one notification read, then posts the fresh comment count with the row's position and the
 * flag.
 */
package app.coach3

import app.coach.model.SaveResult

suspend fun saveWorkoutJob(vm: NotificationsViewModel, notificationId: Long, countNewComments: Boolean, position: Int) {
    vm.notificationRepository.markNotificationRead(notificationId, countNewComments)
    val res = vm.notificationRepository.countNewComments()
    vm.notificationsLiveData.postValue(SaveResult(res, position, countNewComments))

}
