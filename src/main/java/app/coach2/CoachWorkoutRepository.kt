/*
 * Puts the remote workout data source behind the coach repository interface, so that each remote
 * result becomes a plain return value or a thrown exception. Loading a workout's details moves to
 * a coroutine context taken from the state source. It then hands off to loadCoachWorkoutDetails,
 * which gets the repository itself and so can reach its api and session. Most other methods send
 * one changed field, plus the optional cool-down and warm-up exercise lists, and return the field
 * as the server echoes it back.
 */
package app.coach2

import app.coach.model.CoachAssessmentUiModel
import app.coach.model.CoachWorkoutUiModel
import app.lannotia.WorkoutRemoteDataSource
import app.messages.ConversationApi
import app.result.Failure
import app.result.Success
import co.mellalin.activity.data.network.data.WorkoutItemUpdateLinkedRequestModel
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import sources.StateSource

/**
 * Every call below unwraps the remote result the same way: on success the value the caller wants
 * is read from the response, and on failure the carried exception is rethrown, so callers get
 * either a plain value or an exception.
 */
class CoachWorkoutRepository internal constructor(
    val api: WorkoutRemoteDataSource,
    private val store: StateSource,
    internal val session: ConversationApi,
) : CoachRepositoryFacade {

    override suspend fun runWithDispatcher(workoutId: Long, clientId: Long): CoachWorkoutUiModel =
        withContext(store.fallbackSource()) {
            // coroutineScope does not return until every child the loader starts has finished, and
            // a failure in any child cancels the others and is rethrown here; note that clientId
            // is passed before workoutId, the reverse of this method's parameters.
            coroutineScope { loadCoachWorkoutDetails(this@CoachWorkoutRepository, clientId, workoutId) }
        }

    /**
     * Only the new workout's id is kept from the response; a null due date and null exercise lists
     * are passed through unchanged.
     */
    override suspend fun saveWorkout(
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
    ): Long =
        when (val result = api.createWorkout(due, warmup, cooldown, title, workoutItems, cooldownSelectedExercises,
            warmupSelectedExercises, clientId, restDay, restDayInstructions)) {
            is Success -> result.value.workout.id
            is Failure -> throw result.exception
        }

    override suspend fun deleteWorkout(workoutId: Long) {
        // A successful result carries nothing the caller needs, so only the failure branch has an
        // effect.
        when (val result = api.deleteWorkout(workoutId)) {
            is Success -> Unit
            is Failure -> throw result.exception
        }
    }

    /**
     * Only the assessment's name from the response is kept in the UI model.
     */
    override suspend fun getAssessment(workoutId: Long): CoachAssessmentUiModel =
        when (val result = api.getWorkout(workoutId)) {
            is Success -> CoachAssessmentUiModel(result.value.assessment.name)
            is Failure -> throw result.exception
        }

    /**
     * Unlike the text updates below, which fall back to "", a null due date in the response is
     * treated as a failed change and raises IllegalStateException.
     */
    override suspend fun updateWorkoutDueDate(
        workoutId: Long,
        due: String,
        cooldown: List<SelectedExerciseDto>?,
        warmup: List<SelectedExerciseDto>?,
    ): String =
        when (val result = api.updateDueDate(workoutId, due, cooldown, warmup)) {
            is Success -> result.value.workout.due
                ?: throw IllegalStateException("workout due date could not be modified")
            is Failure -> throw result.exception
        }

    /**
     * The value returned is the workout's due date from the response, not the exercises, and a
     * null due date is again turned into IllegalStateException.
     */
    override suspend fun updateWorkoutExercises(
        workoutId: Long,
        exercises: List<WorkoutItemData>,
        cooldown: List<SelectedExerciseDto>?,
        warmup: List<SelectedExerciseDto>?,
    ): String =
        when (val result = api.updateExercises(workoutId, exercises, cooldown, warmup)) {
            is Success -> result.value.workout.due
                ?: throw IllegalStateException("workout exercises could not be modified")
            is Failure -> throw result.exception
        }

    /**
     * A missing warm-up becomes "", so callers cannot tell a cleared warm-up from an absent one.
     */
    override suspend fun getWorkoutSubtitle(
        workoutId: Long,
        subtitle: String,
        cooldown: List<SelectedExerciseDto>?,
        warmup: List<SelectedExerciseDto>?,
    ): String =
        when (val result = api.updateWarmUp(workoutId, subtitle, cooldown, warmup)) {
            is Success -> result.value.workout.warmup ?: ""
            is Failure -> throw result.exception
        }

    /**
     * note is sent as the new cool-down text, and the echoed cool-down comes back, with null
     * mapped to "".
     */
    override suspend fun getWorkoutNote(
        workoutId: Long,
        note: String,
        cooldown: List<SelectedExerciseDto>?,
        warmup: List<SelectedExerciseDto>?,
    ): String =
        when (val result = api.updateCoolDown(workoutId, note, cooldown, warmup)) {
            is Success -> result.value.workout.cooldown ?: ""
            is Failure -> throw result.exception
        }

    /**
     * description is sent as the item's instructions, and the caller gets the item's info field
     * back, "" when the server returns null.
     */
    override suspend fun getWorkoutItemDescription(workoutItemId: Long, description: String): String =
        when (val result = api.updateInstructions(workoutItemId, description)) {
            is Success -> result.value.workoutItem.info ?: ""
            is Failure -> throw result.exception
        }

    /**
     * Both name and description are sent, but only the item's info comes back, so the caller
     * cannot read the stored name from this result.
     */
    override suspend fun updateWorkoutItem(workoutItemId: Long, name: String, description: String): String =
        when (val result = api.updateName(workoutItemId, name, description)) {
            is Success -> result.value.workoutItem.info ?: ""
            is Failure -> throw result.exception
        }

    /**
     * detail is stored as the rest-day instructions, and the echoed instructions are returned, ""
     * when null.
     */
    override suspend fun getWorkoutDetail(workoutId: Long, detail: String): String =
        when (val result = api.updateRestDay(workoutId, detail)) {
            is Success -> result.value.workout.restDayInstructions ?: ""
            is Failure -> throw result.exception
        }

    /**
     * Both state and stateEvent go to the server, and the resulting state must be non-null,
     * otherwise IllegalStateException is thrown.
     */
    override suspend fun updateWorkoutState(
        workoutId: Long,
        state: String,
        stateEvent: String,
        cooldown: List<SelectedExerciseDto>?,
        warmup: List<SelectedExerciseDto>?,
    ): String =
        when (val result = api.updateState(workoutId, state, stateEvent, cooldown, warmup)) {
            is Success -> result.value.workout.state
                ?: throw IllegalStateException("workout state could not be modified")
            is Failure -> throw result.exception
        }

    /**
     * summary is sent as the workout's title, and the echoed title is returned, "" when null.
     */
    override suspend fun getWorkoutSummary(
        workoutId: Long,
        summary: String,
        cooldown: List<SelectedExerciseDto>?,
        warmup: List<SelectedExerciseDto>?,
    ): String =
        when (val result = api.updateTitle(workoutId, summary, cooldown, warmup)) {
            is Success -> result.value.workout.title ?: ""
            is Failure -> throw result.exception
        }

    /**
     * The result is true on success and an exception otherwise, so this method never returns
     * false.
     */
    override suspend fun updateWorkoutOrder(
        workoutId: Long,
        exercises: List<CoachEditExerciseOrCircuitUiModel>,
        position: Int,
        cooldown: List<SelectedExerciseDto>?,
        warmup: List<SelectedExerciseDto>?,
    ): Boolean =
        when (val result = api.updatePositions(workoutId, exercises, position, cooldown, warmup)) {
            is Success -> true
            is Failure -> throw result.exception
        }

    override suspend fun updateLinkedWorkoutItems(
        workoutId: Long,
        items: List<WorkoutItemUpdateLinkedRequestModel>,
        cooldown: List<SelectedExerciseDto>?,
        warmup: List<SelectedExerciseDto>?,
    ) {
        // As in deleteWorkout, success yields Unit, and a failed update reaches the caller only as
        // the rethrown exception.
        when (val result = api.updateItems(workoutId, items, cooldown, warmup)) {
            is Success -> Unit
            is Failure -> throw result.exception
        }
    }
}
