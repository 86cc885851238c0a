/*
 * A detail-list row for a section, holding optional media items, nested child rows, a workout item
 * and a label.
 */
package app.workout2

import app.attachment.MediaItem
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutUiModel

class WorkoutSectionItem(
    val id: Long,
    val title: String?,
    val items: List<MediaItem>?,
    children: ArrayList<WorkoutDetailRow>?,
    val item: WorkoutItemDto?,
    val label: String?,
    val workoutUiModel: WorkoutUiModel
) : WorkoutDetailRow() {

    /**
     * Exposes the ArrayList it was given as a read-only List.
     */
    val children: List<WorkoutDetailRow>? = children
}
