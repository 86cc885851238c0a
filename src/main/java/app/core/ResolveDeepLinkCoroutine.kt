/*
 * Chooses a deep link from the notification type and the stored user role, then posts it as a
 * NavigateToDeepLinkEvent on the login view model's events. Some coach cases suspend to look up
 * the notification in the repository. Any case that matches no rule posts an empty string.
 */
package app.core

import app.auth.SessionStore
import app.coach.model.ActivityNotificationType
import app.coach2.CoachNotificationLookup
import app.coach2.NotificationRepository
import app.di.NotificationType
import app.widget.UserRole

suspend fun resolveDeepLink(destination:NotificationType?,
    loginVm:LoginViewModel, activityId:Int, coachId:Int, clientId:Int) {
  val deepLink =
      when (destination) {
        NotificationType.WORKOUT_COMPLETED -> {
          if ((loginVm.session as SessionStore).userRole() == UserRole.COACH) {
            val activity = (loginVm.repository as NotificationRepository)
                .findNotification(activityId, ActivityNotificationType.COMPLETED_WORKOUT.value)
            "exampleapp://coachActivity/$activityId/${activity.notificationId}/" +
                "${ActivityNotificationType.COMPLETED_WORKOUT.value}/${activity.clientId}"
          } else {
            ""
          }
        }
        NotificationType.WORKOUT_COMMENT -> {
          if ((loginVm.session as SessionStore).userRole() == UserRole.CLIENT) {
            // A client gets a workout link only when coachId is positive; zero or a negative ID
            // yields an empty link.
            if (coachId > 0) "exampleapp://workout/$coachId" else ""
          } else {
            // If coach, look up the activity and create the coach activity deep-link.
            val activity = CoachNotificationLookup(loginVm.repository as NotificationRepository, coachId, activityId)()
            "exampleapp://coachActivity/$coachId/${activity.notificationId}/" +
                "${ActivityNotificationType.NEW_COMMENT.value}/${activity.trainerId}"
          }
        }
        // Uses clientId regardless of role.
        NotificationType.CONVERSATION_MESSAGE -> "exampleapp://messages/$clientId/false"
        else -> ""
      }

  // postValue can be called from any thread, and the event is posted even when the link is empty.
  loginVm.events.postValue(NavigateToDeepLinkEvent(deepLink))
}
