/*
 * Describes a library exercise with an optional name, description and url, its attachments, and a
 * mutable selection flag.
 */
package app.coach.model

import co.mellalin.upload.AttachmentDto

data class LibraryExerciseUiModel(
    val id: Long,
    val exerciseName: String?,
    val description: String?,
    val url: String?,
    val attachments: List<AttachmentDto>,
    var isSelected: Boolean
)
