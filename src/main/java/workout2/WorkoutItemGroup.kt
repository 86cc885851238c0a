/*
 * Wraps a workout item as upload group data whose group id is built from the item's id.
 */
package workout2

import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutItemGroupId
import app.upload.GroupedUploadData

class WorkoutItemGroup(
    workoutItem: WorkoutItemDto
) : GroupedUploadData(workoutItem) {

    val workoutItemGroupId = WorkoutItemGroupId(workoutItem.id)

    override val groupId: WorkoutItemGroupId get() = workoutItemGroupId
}
