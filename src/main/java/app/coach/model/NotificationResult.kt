package app.coach.model

/** A client's notification found by target type; both ids are -1 when none matched. */
data class NotificationResult(val clientId: Int, val notificationId: Int)
