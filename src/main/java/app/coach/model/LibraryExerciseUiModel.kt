package app.coach.model

/**
 * isSelected is mutable and part of equality, so toggling it changes hashCode.
 */
data class LibraryExerciseUiModel(
    val id: Long,
    val exerciseName: String?,
    val description: String?,
    val url: String?,
    val attachments: List<Attachment>,
    var isSelected: Boolean
)
