package app.coach2

import app.coach.model.CoachAssessmentUiModel
import app.coach.model.CoachWorkoutUiModel
import co.mellalin.activity.data.network.data.WorkoutItemUpdateLinkedRequestModel
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData

/**
 * The coach's workout editor's data: a client's workout read as the editor shows it, created, and
 * changed field by field. Each workout-level change sends the warm-up's and cool-down's selected
 * exercises along (cooldown first). A failed call throws.
 */
interface CoachRepositoryFacade {
    /** The workout as the editor shows it, with the client's name and picture. */
    suspend fun runWithDispatcher(workoutId: Long, clientId: Long): CoachWorkoutUiModel

    /** Creates a pending workout for the client; returns its id. */
    suspend fun saveWorkout(
        due: String?,
        warmup: String,
        cooldown: String,
        title: String,
        workoutItems: List<WorkoutItemData>,
        cooldownSelectedExercises: List<SelectedExerciseDto>?,
        warmupSelectedExercises: List<SelectedExerciseDto>?,
        clientId: Long,
        restDay: Boolean,
        restDayInstructions: String,
    ): Long

    /** Deletes one workout item. */
    suspend fun deleteWorkout(workoutId: Long)

    /** The metric a workout item records. */
    suspend fun getAssessment(workoutId: Long): CoachAssessmentUiModel

    /** Sends the whole item list (new items without an id); returns the due date. */
    suspend fun updateWorkoutExercises(
        workoutId: Long,
        exercises: List<WorkoutItemData>,
        cooldown: List<SelectedExerciseDto>?,
        warmup: List<SelectedExerciseDto>?,
    ): String

    /** Saves the warm-up instructions; returns them as saved. */
    suspend fun getWorkoutSubtitle(workoutId: Long, subtitle: String, cooldown: List<SelectedExerciseDto>?, warmup: List<SelectedExerciseDto>?): String

    /** Saves the cool-down instructions; returns them as saved. */
    suspend fun getWorkoutNote(workoutId: Long, note: String, cooldown: List<SelectedExerciseDto>?, warmup: List<SelectedExerciseDto>?): String

    /** Renames the workout; returns the title as saved. */
    suspend fun getWorkoutSummary(workoutId: Long, summary: String, cooldown: List<SelectedExerciseDto>?, warmup: List<SelectedExerciseDto>?): String

    /** Saves an item's instructions alone; returns them as saved. */
    suspend fun getWorkoutItemDescription(workoutItemId: Long, description: String): String

    /** Saves an item's name and instructions; returns the instructions as saved. */
    suspend fun updateWorkoutItem(workoutItemId: Long, name: String, description: String): String

    /** Saves the rest day's instructions; returns them as saved. */
    suspend fun getWorkoutDetail(workoutId: Long, detail: String): String

    /** Moves the workout to another day (yyyy-MM-dd); returns the due date as saved. */
    suspend fun updateWorkoutDueDate(workoutId: Long, due: String, cooldown: List<SelectedExerciseDto>?, warmup: List<SelectedExerciseDto>?): String

    /** Sets the workout's state by its event; returns the state as saved. */
    suspend fun updateWorkoutState(workoutId: Long, state: String, stateEvent: String, cooldown: List<SelectedExerciseDto>?, warmup: List<SelectedExerciseDto>?): String

    /** Numbers the items from position in list order, each with its linked flag. */
    suspend fun updateWorkoutOrder(
        workoutId: Long,
        exercises: List<CoachEditExerciseOrCircuitUiModel>,
        position: Int,
        cooldown: List<SelectedExerciseDto>?,
        warmup: List<SelectedExerciseDto>?,
    ): Boolean

    /** Sets the linked flags of the given items. */
    suspend fun updateLinkedWorkoutItems(
        workoutId: Long,
        items: List<WorkoutItemUpdateLinkedRequestModel>,
        cooldown: List<SelectedExerciseDto>?,
        warmup: List<SelectedExerciseDto>?,
    )
}
