/*
 * Holds the type and ids of one push event, and compares by value.
 */
package app.coach

public data class PushEvent(
    val type: String,
    val id: Long,
    val workoutId: Long,
    val conversationId: Int
)
