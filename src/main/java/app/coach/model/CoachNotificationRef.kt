package app.coach.model

/** A notification found by its notifiable (a comment, a workout): its client and its id; both -1 when none matched. */
data class CoachNotificationRef(val trainerId: Int, val notificationId: Int)
