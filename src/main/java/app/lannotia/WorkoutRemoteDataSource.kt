/*
 * Turns each caller request into one call to a workout or item endpoint and returns that call's
 * answer as an Outcome. Every method follows the same path: it builds a request model, wraps it in
 * WorkoutPatchRequest for workouts or WorkoutItemPatchRequest for single items, awaits the
 * WorkoutApi call, and passes the result to handleResponse with a lambda that wraps the value in
 * Success. The exception is getWorkout, which reads from AssessmentApi instead. The class keeps no
 * mutable state beyond its two injected APIs, so it imposes no call order. updatePositions is the
 * only method that reshapes its input before sending.
 */
package app.lannotia

import app.api.WorkoutApi
import app.network.handleResponse
import app.result.Outcome
import app.result.Success
import assessment.api.AssessmentApi
import co.mellalin.assessment.data.AssessmentResponse
import co.mellalin.activity.data.network.data.WorkoutCoolDownPatchRequestModel
import co.mellalin.activity.data.network.data.WorkoutCreationRequestModel
import co.mellalin.activity.data.network.data.WorkoutDuePatchRequestModel
import co.mellalin.activity.data.network.data.WorkoutExercisesRequestModel
import co.mellalin.activity.data.network.data.WorkoutItemInstructions
import co.mellalin.activity.data.network.data.WorkoutItemNameAndInstructions
import co.mellalin.activity.data.network.data.WorkoutItemPatchRequest
import co.mellalin.activity.data.network.data.WorkoutItemUpdateLinkedRequestModel
import co.mellalin.activity.data.network.data.WorkoutItemUpdatePositionRequestModel
import co.mellalin.activity.data.network.data.WorkoutItemsPatchRequest
import co.mellalin.activity.data.network.data.WorkoutPatchRequest
import co.mellalin.activity.data.network.data.WorkoutRestDayInstructionsRequestModel
import co.mellalin.activity.data.network.data.WorkoutStatePatchRequestModel
import co.mellalin.activity.data.network.data.WorkoutTitlePatchRequestModel
import co.mellalin.activity.data.network.data.WorkoutWarmUpPatchRequestModel
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import co.mellalin.workouts.data.SingleWorkoutResponse
import co.mellalin.workouts.data.WorkoutItemData

/**
 * Thin wrapper over WorkoutApi. Every call returns an Outcome built by handleResponse: the answer's
 * body as a Success, or the Failure of its status. Workout-level patches send the warm-up and
 * cool-down selection lists along with the field being changed.
 */
class WorkoutRemoteDataSource(
    private val workoutApi: WorkoutApi,
    private val resultApi: AssessmentApi
) {

    /**
     * A new workout is always sent with state "pending", whatever the caller intends. Null entries
     * in the selection lists are passed through as they are.
     */
    suspend fun createWorkout(
        due: String?,
        warmup: String,
        cooldown: String,
        title: String,
        workoutItems: List<WorkoutItemData>,
        cooldownSelectedExercises: List<SelectedExerciseDto>?,
        warmupSelectedExercises: List<SelectedExerciseDto>?,
        clientRefId: Long?,
        restDay: Boolean?,
        restDayInstructions: String?
    ): Outcome<SingleWorkoutResponse> = handleResponse(
            workoutApi.createWorkout(
                    request = WorkoutPatchRequest(
                            WorkoutCreationRequestModel(
                                    due = due,
                                    title = title,
                                    state = "pending",
                                    warmup = warmup,
                                    cooldown = cooldown,
                                    warmupSelectedExercises = warmupSelectedExercises,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    restDay = restDay,
                                    restDayInstructions = restDayInstructions,
                                    clientId = clientRefId,
                                    workoutItems = workoutItems
                            )
                    )
            )
    ) { Success(it) }


    /**
     * Deletes one workout item; any 2xx, including one with an empty body, is a Success(Unit).
     */
    suspend fun deleteWorkout(workoutId: Long): Outcome<Unit> =
        handleResponse(workoutApi.deleteWorkout(workoutItemId = workoutId)) { Success(it) }


    /**
     * This goes through the assessment API, not WorkoutApi: the metric an item records.
     */
    suspend fun getWorkout(
        workoutId: Long
    ): Outcome<AssessmentResponse> {
        // The workout id is passed to getAssessment unchanged, and the result type is
        // AssessmentResponse, unlike the SingleWorkoutResponse returned by every other
        // workout-level method here.
        return handleResponse(
            resultApi.getAssessment(workoutId)
        ) { Success(it) }
    }


    /**
     * Fetches a workout with its items by id. No request body is built, so the id is the only
     * input sent.
     */
    suspend fun getWorkoutItems(workoutId: Long): Outcome<SingleWorkoutResponse> {
        // The API call finishes before handleResponse runs, because it is evaluated as an
        // argument. The lambda only wraps whatever value handleResponse gives it.
        return handleResponse(
            workoutApi.getWorkoutItems(
                    workoutId = workoutId
                )
        ) { Success(it) }
    }


    /**
     * Unlike createWorkout, the due date here is a non-null String. Callers cannot send a null due
     * through this method.
     */
    suspend fun updateDueDate(
        workoutId: Long,
        dueDate: String,
        cooldownSelectedExercises: List<SelectedExerciseDto>?,
        warmupSelectedExercises: List<SelectedExerciseDto>?
    ): Outcome<SingleWorkoutResponse> {
        // The body carries the new due date plus both selection lists. Callers must pass the
        // current lists along with the date change.
        return handleResponse(
            workoutApi.updateDueDate(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            WorkoutDuePatchRequestModel(
                                    due = dueDate,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                )
        ) { Success(it) }
    }


    /**
     * The whole item list is sent: items without an id are created, items left out are removed.
     */
    suspend fun updateExercises(
        workoutId: Long,
        workoutItems: List<WorkoutItemData>,
        cooldownSelectedExercises: List<SelectedExerciseDto>?,
        warmupSelectedExercises: List<SelectedExerciseDto>?
    ): Outcome<SingleWorkoutResponse> {
        // Takes the same WorkoutItemData type as createWorkout, so item lists built for creation
        // can be sent here as they are.
        return handleResponse(
            workoutApi.updateExercises(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            WorkoutExercisesRequestModel(
                                    workoutItems = workoutItems,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                )
        ) { Success(it) }
    }


    /**
     * Patches one workout item rather than a workout, so it returns
     * SingleWorkoutItemRequestResponse and sends no selection lists.
     */
    suspend fun updateInstructions(
            itemId: Long,
            atheleteComment: String?): Outcome<SingleWorkoutItemRequestResponse> {
        // atheleteComment is nullable and goes into the instructions field as given. A null is put
        // in the body, not skipped.
        return handleResponse(
            workoutApi.updateInstructions(
                    workoutItemId = itemId,
                    request = WorkoutItemPatchRequest(
                            WorkoutItemInstructions(
                                    instructions = atheleteComment
                            )
                    )
                )
        ) { Success(it) }
    }


    /**
     * Sends WorkoutItemUpdateLinkedRequestModel entries, already built by the caller, to the
     * updateItems endpoint. updatePositions builds its own entries for a different endpoint.
     */
    suspend fun updateItems(
            workoutId: Long,
            workoutItems: List<WorkoutItemUpdateLinkedRequestModel>,
            cooldownSelectedExercises: List<SelectedExerciseDto>?,
            warmupSelectedExercises: List<SelectedExerciseDto>?): Outcome<SingleWorkoutResponse> {
        // Uses the same WorkoutItemsPatchRequest wrapper as updatePositions, but the call goes to
        // workoutApi.updateItems.
        return handleResponse(
            workoutApi.updateItems(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            WorkoutItemsPatchRequest(
                                    workoutItems = workoutItems,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                )
        ) { Success(it) }
    }


    /**
     * The name and the instructions go in one body. A caller changing only the name must still
     * pass the instructions it wants sent, since this method has no name-only variant.
     */
    suspend fun updateName(
            itemId: Long,
            exerciseName: String,
            atheleteComment: String?): Outcome<SingleWorkoutItemRequestResponse> {
        // exerciseName is non-null, while atheleteComment may be null and is placed in the body
        // either way.
        return handleResponse(
            workoutApi.updateName(
                    workoutItemId = itemId,
                    request = WorkoutItemPatchRequest(
                            WorkoutItemNameAndInstructions(
                                    workoutItemName = exerciseName,
                                    instructions = atheleteComment
                            )
                    )
                )
        ) { Success(it) }
    }


    /**
     * Unlike the other workout-level patches, this body has only restDayInstructions: no selection
     * lists and no restDay flag.
     */
    suspend fun updateRestDay(
            workoutId: Long,
            restDayInstructions: String?): Outcome<SingleWorkoutResponse> {
        // A null restDayInstructions is placed in the body as is.
        return handleResponse(
            workoutApi.updateRestDay(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            WorkoutRestDayInstructionsRequestModel(
                                    restDayInstructions = restDayInstructions
                            )
                    )
                )
        ) { Success(it) }
    }


    /**
     * The cool-down text is nullable and sent as given. The warm-up list travels with it, so both
     * lists must reflect the caller's current selection.
     */
    suspend fun updateCoolDown(
        workoutId: Long,
        coolDownLannoTia: String?,
        cooldownSelectedExercises: List<SelectedExerciseDto>?,
        warmupSelectedExercises: List<SelectedExerciseDto>?
    ): Outcome<SingleWorkoutResponse> {
        // Only the cooldown field of the model is set from coolDownLannoTia. The warm-up text is
        // not part of this body.
        return handleResponse(
            workoutApi.updateCoolDown(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            WorkoutCoolDownPatchRequestModel(
                                    cooldown = coolDownLannoTia,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                )
        ) { Success(it) }
    }


    /**
     * State and state event go in one body.
     */
    suspend fun updateState(
        workoutId: Long,
        state: String,
        stateEvent: String,
        cooldownSelectedExercises: List<SelectedExerciseDto>?,
        warmupSelectedExercises: List<SelectedExerciseDto>?
    ): Outcome<SingleWorkoutResponse> {
            // state and stateEvent are free strings with no checks here. Only createWorkout fixes
            // a value, "pending", on its own.
            return handleResponse(
                workoutApi.updateState(
                        workoutId = workoutId,
                        request = WorkoutPatchRequest(
                            WorkoutStatePatchRequestModel(
                                    state = state,
                                    stateEvent = stateEvent,
                                cooldownSelectedExercises = cooldownSelectedExercises,
                                warmupSelectedExercises = warmupSelectedExercises
                            )
                        )
                    )
            ) { Success(it) }
        }


    /**
     * title is non-null here, as in createWorkout. There is no way to send a null title through
     * this method.
     */
    suspend fun updateTitle(
        workoutId: Long,
        title: String,
        cooldownSelectedExercises: List<SelectedExerciseDto>?,
        warmupSelectedExercises: List<SelectedExerciseDto>?
    ): Outcome<SingleWorkoutResponse> {
        // The body holds the new title and both selection lists, in the same shape as the due-date
        // and warm-up patches.
        return handleResponse(
            workoutApi.updateTitle(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            WorkoutTitlePatchRequestModel(
                                    title = title,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                )
        ) { Success(it) }
    }


    /**
     * Mirrors updateCoolDown: the nullable warm-up text goes in the warmup field, and both
     * selection lists go with it.
     */
    suspend fun updateWarmUp(
        workoutId: Long,
        warmUpLannoTia: String?,
        cooldownSelectedExercises: List<SelectedExerciseDto>?,
        warmupSelectedExercises: List<SelectedExerciseDto>?
    ): Outcome<SingleWorkoutResponse> {
        // Only warmup is set from warmUpLannoTia. The cool-down text is not part of this body.
        return handleResponse(
            workoutApi.updateWarmUp(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            WorkoutWarmUpPatchRequestModel(
                                    warmup = warmUpLannoTia,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                )
        ) { Success(it) }
    }


    /**
     * Converts UI rows into position entries before sending, so callers pass list order rather
     * than computed positions. The result is a SingleWorkoutResponse, like the other workout-level
     * patches.
     */
    suspend fun updatePositions(
        workoutId: Long,
        workoutItems: List<CoachEditExerciseOrCircuitUiModel>,
        startPosition: Int,
        cooldownSelectedExercises: List<SelectedExerciseDto>?,
        warmupSelectedExercises: List<SelectedExerciseDto>?
    ): Outcome<SingleWorkoutResponse> {
            // Items are numbered consecutively from startPosition in list order
            val items = ArrayList<WorkoutItemUpdatePositionRequestModel>(workoutItems.size)
                // startPosition has no range check and is sent as given. With startPosition 3 and
                // rows A, B, C, the positions sent are 3, 4 and 5.
                var i = startPosition
                // Each item's linked flag is sent unchanged, so the list order also decides which
                // entry it is linked to.
                for (item in workoutItems) {
                    // Each entry copies workoutItemId, exerciseName (sent as workoutName) and
                    // linked from the UI row. Only position is computed here.
                    items.add(WorkoutItemUpdatePositionRequestModel(
                            workoutItemId = item.workoutItemId,
                        workoutName = item.exerciseName,
                        position = i,
                            linked = item.linked))
                    // i rises by exactly one per row, so positions have no gaps or repeats within
                    // one call. Rows outside this list keep whatever positions they had.
                    i++
                }
            // An empty workoutItems list still makes the call, with an empty item list in the
            // body.
            return handleResponse(
                workoutApi.updatePositions(
                        workoutId = workoutId,
                        request = WorkoutPatchRequest(
                            WorkoutItemsPatchRequest(
                                    workoutItems = items,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                        )
                    )
            ) { Success(it) }
        }
}
