/*
 * Holds a workout's display fields; most may be null, but isHabit and habitTitle must always be
 * given.
 */
package coach.clients.ui

data class WorkoutUiModel(
    val id: Long,
    val title: String?,
    val shortDescription: String?,
    val state: String?,
    val due: String?,
    val clientId: Long?,
    val createdAt: String?,
    val isHabit: Boolean,
    val habitTitle: String,
    val isRestDay: Boolean?,
    val restDayInstructions: String?
)
