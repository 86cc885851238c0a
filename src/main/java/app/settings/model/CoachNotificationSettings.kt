package app.settings.model

/** Which pushes a coach wants shown: conversation messages, workout comments, completed workouts. */
data class CoachNotificationSettings(
    val conversationMessage: Boolean,
    val workoutComment: Boolean,
    val workoutCompleted: Boolean,
)
