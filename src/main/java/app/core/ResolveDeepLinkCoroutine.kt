package app.core

import app.auth.SessionStore
import app.coach.model.ActivityNotificationType
import app.coach2.NotificationRepository
import app.di.NotificationType
import app.widget.UserRole

/**
 * Always posts exactly one NavigateToDeepLinkEvent. The link is empty when destination is null, is
 * an unhandled type, or does not suit the stored role.
 */
suspend fun resolveDeepLink(destination:NotificationType?,
    loginVm:LoginViewModel, activityId:Int, coachId:Int, clientId:Int) {
  val deepLink =
      when (destination) {
        NotificationType.NOTIFICATION_COMPLETED_WORKOUT -> {
          // Completed-workout links are built only for coaches; clients get an empty link.
          if ((loginVm.session as SessionStore).userRole() == UserRole.COACH) {
            val activity = (loginVm.repository as NotificationRepository)
                .findCoachNotification(activityId, destination.value)
            "exampleapp://coachActivity/$activityId/${activity.id}/" +
                "${ActivityNotificationType.COMPLETED_WORKOUT.value}/${activity.itemId}"
          } else {
            ""
          }
        }
        NotificationType.NOTIFICATION_NEW_COMMENT -> {
          if ((loginVm.session as SessionStore).userRole() == UserRole.CLIENT) {
            // A coachId of zero or below gives clients an empty link.
            if (coachId > 0) "exampleapp://workout/$coachId" else ""
          } else {
            // If coach, look up the activity and create the coach activity deep-link.
            val activity = (loginVm.repository as NotificationRepository)
                .findNotification(coachId, activityId)
            "exampleapp://coachActivity/$coachId/${activity.id}/" +
                "${ActivityNotificationType.NEW_COMMENT.value}/${activity.itemId}"
          }
        }
        NotificationType.NOTIFICATION_MESSAGE -> "exampleapp://messages/$clientId/false"
        else -> ""
      }

  loginVm.events.k(NavigateToDeepLinkEvent(deepLink))
}
