package app.coach.model

/**
 * The client events of the coach's activity feed; [value] is the event name the backend sends.
 */
enum class ActivityNotificationType(val value: String) {
    NEW_COMMENT("new_comment"),
    COMPLETED_WORKOUT("completed_workout"),
}
