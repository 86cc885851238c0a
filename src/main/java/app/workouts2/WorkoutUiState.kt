package app.workouts2

/** What a client's workout list shows besides its pages: loading, a new date range, a deletion, an error, a conversation to open. */
sealed class WorkoutUiState

/** The coach confirmed deleting the workout [id]. */
data class DeleteWorkout(val id: Long) : WorkoutUiState()

/** The workout [clientId] names was deleted on the server. */
data class OpenConversationStatus(val clientId: Long) : WorkoutUiState()
