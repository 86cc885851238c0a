package app.lannotia

import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.nutrition.data.DailyNutritionLogDto
import co.mellalin.nutrition.data.DailyNutritionLogGroupId
import co.mellalin.workouts.data.LannoTiaDto
import co.mellalin.workouts.data.CommentGroupId
import co.mellalin.workouts.data.WorkoutItemGroupId
import app.upload.GroupedUploadData
import app.upload.UploadEvent

/**
 * Each constructor passes its source object as the upload and keeps what the group id is derived
 * from.
 */
internal class WorkoutGroupKey : GroupedUploadData {

    /** Group id of the item, or the nutrition log the group id is built from. */
    private val groupSource: Any

    /**
     * Constructor for a coach comment.
     *
     * @param commentJson coach comment entity data
     */
    constructor(commentJson: LannoTiaDto) : super(originalData = commentJson) {
        val workoutId = commentJson.workoutId
        val commentId = commentJson.id
        // Both the workout id and the comment id go into the key.
        groupSource = CommentGroupId(workoutId, commentId)
    }

    /**
     * Constructor for a workout item.
     *
     * @param workoutItem Event to be uploaded.
     */
    constructor(workoutItem: CoachWorkoutItemUiModel) : super(originalData = workoutItem) {
        val workoutId = workoutItem.id
        groupSource = WorkoutItemGroupId(workoutId)
    }

    /**
     * Constructor for a nutrition item.
     *
     * @param dailyNutritionLogDto Nutrition item to be uploaded.
     */
    constructor(dailyNutritionLogDto: DailyNutritionLogDto) : super(originalData = dailyNutritionLogDto) {
        // The log itself is kept, so its group id is built later and uses whatever due holds at
        // that time.
        groupSource = dailyNutritionLogDto
    }

    override val groupId: UploadEvent get() {
        val id = groupSource
        // The nutrition group id is built on each call and requires the due value to be set.
        return if (id is DailyNutritionLogDto) {
            DailyNutritionLogGroupId(id.due!!)
        } else {
            id as UploadEvent
        }
    }
}
