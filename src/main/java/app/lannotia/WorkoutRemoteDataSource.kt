package app.lannotia

import app.api.WorkoutApi
import app.attachments.PreferenceListStore
import app.auth.SessionProvider
import app.result.Outcome
import app.result.Success
import app.ui.ViewUtils
import app.upload.IdPool
import app.upload.MessageCache
import assessment.api.AssessmentApi
import co.mellalin.activity.data.network.data.WorkoutCoolDownPatchRequestModel
import co.mellalin.activity.data.network.data.WorkoutCreationRequestModel
import co.mellalin.activity.data.network.data.WorkoutDuePatchRequestModel
import co.mellalin.activity.data.network.data.WorkoutExercisesRequestModel
import co.mellalin.activity.data.network.data.WorkoutItem
import co.mellalin.activity.data.network.data.WorkoutItemInstructions
import co.mellalin.activity.data.network.data.WorkoutItemNameAndInstructions
import co.mellalin.activity.data.network.data.WorkoutItemPatchRequest
import co.mellalin.activity.data.network.data.WorkoutItemResult
import co.mellalin.activity.data.network.data.WorkoutItemUpdatePositionRequestModel
import co.mellalin.activity.data.network.data.WorkoutItemsPatchRequest
import co.mellalin.activity.data.network.data.WorkoutPatchRequest
import co.mellalin.activity.data.network.data.WorkoutRestDayInstructionsRequestModel
import co.mellalin.activity.data.network.data.BriviViaAttachmentDeleteRequestModel
import co.mellalin.activity.data.network.data.WorkoutStatePatchRequestModel
import co.mellalin.activity.data.network.data.WorkoutTitlePatchRequestModel
import co.mellalin.activity.data.network.data.WorkoutWarmUpPatchRequestModel
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.workouts.data.SingleLannoTiaRequestResponse

/**
 * Thin wrapper over WorkoutApi and AssessmentApi. Every call returns an Outcome built by
 * ViewUtils.mapResponse with a mapper specific to that call. Workout-level patches send the
 * warm-up and cool-down selection lists along with the field being changed.
 */
class WorkoutRemoteDataSource(
    private val sessionStore: SessionProvider,
    private val workoutStore: IdPool,
    private val itemsSource: MessageCache,
    private val workoutApi: WorkoutApi,
    private val resultApi: AssessmentApi
) {
    /**
     * The cast requires itemsSource to be a PreferenceListStore, or construction throws
     * ClassCastException. The items are read once, here, into a new mutable list, so later changes
     * in the store are not seen by this instance.
     */
    private val itemList: MutableList<FormImage> =
        (itemsSource as PreferenceListStore).loadItems().toMutableList()


    /**
     * A new workout is always sent with state "pending", whatever the caller intends. Null entries
     * in the item and selection lists are passed through as they are.
     */
    suspend fun createWorkout(
        due: String,
        warmup: String,
        cooldown: String,
        title: String,
        workoutItems: ArrayList<NewlyAddedWorkoutItemModel?>,
        cooldownSelectedExercises: List<ClientRefTagModel?>,
        warmupSelectedExercises: List<ClientRefTagModel?>,
        clientRefId: Long?,
        restDay: Boolean?,
        restDayInstructions: String?
    ): Outcome<WorkoutModel> = ViewUtils.mapResponse(
            workoutApi.createWorkout(
                    request = WorkoutPatchRequest(
                            body = WorkoutCreationRequestModel(
                                    workoutDueDate = due,
                                    workoutTitle = title,
                                    workoutState = "pending",
                                    warmupLannoTia = warmup,
                                    cooldownLannoTia = cooldown,
                                    warmupSelectedExercises = warmupSelectedExercises,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    restDay = restDay,
                                    restDayInstructions = restDayInstructions,
                                    clientRefId = clientRefId,
                                    workoutItems = workoutItems
                            )
                    )
            ),
            CreateWorkoutMapper()
    )


    /**
     * Success is decided from the status code alone. Any 2xx, including one with an empty body,
     * returns Success(Unit) without reaching the mapper.
     */
    suspend fun deleteWorkout(workoutId: Long): Outcome<Unit> {
        val response = workoutApi.deleteWorkout(workoutId = workoutId)
        val code = response.code()
        return if (code in 200..299) {
            Success(Unit)
        } else {
            // Only non-2xx responses get here, and the mapper is given the raw code so it can
            // build the failure from it.
            ViewUtils.mapResponse(
                response = response,
                mapper = DeleteWorkoutMapper(rawStatusCode = code)
            )
        }
    }


    /**
     * This goes through the assessment API, not WorkoutApi, with the workout id sent as
     * appLevelId, and yields an AssessmentModel.
     */
    suspend fun getWorkout(
        workoutId: Long
    ): Outcome<AssessmentModel> {
        return ViewUtils.mapResponse(
            response = resultApi.getAssessment(
                    appLevelId = workoutId
                ),
            mapper = AssessmentResponseMapper()
        )
    }


    suspend fun getWorkoutItems(workoutId: Long): Outcome<WorkoutModel?> {
        return ViewUtils.mapResponse(
            response = workoutApi.getWorkoutItems(
                    workoutId = workoutId
                ),
            mapper = GetWorkoutItemsMapper()
        )
    }


    /**
     * The argument is sent as workoutItemId, so it must identify a workout item rather than a
     * workout.
     */
    suspend fun getResults(workoutId: Long): Outcome<WorkoutItemModel?> {
        return ViewUtils.mapResponse(
            response = workoutApi.getResults(
                    workoutItemId = workoutId
                ),
            mapper = WorkoutItemResponseMapper()
        )
    }


    /**
     * The changed due date is sent together with both selection lists in one patch body.
     */
    suspend fun updateDueDate(
        workoutId: Long,
        dueDate: String,
        cooldownSelectedExercises: ArrayList<ClientRefTagModel?>,
        warmupSelectedExercises: ArrayList<ClientRefTagModel?>
    ): Outcome<WorkoutModel?> {
        return ViewUtils.mapResponse(
            response = workoutApi.updateDueDate(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            body = WorkoutDuePatchRequestModel(
                                    workoutDueDate = dueDate,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                ),
            mapper = UpdateDueDateMapper()
        )
    }


    /**
     * Items and both selection lists here are non-nullable, unlike the
     * ArrayList<ClientRefTagModel?> parameters of the other patches.
     */
    suspend fun updateExercises(
        workoutId: Long,
        workoutItems: List<WorkoutItemRequestModel>,
        cooldownSelectedExercises: List<ClientRefTagModel>,
        warmupSelectedExercises: List<ClientRefTagModel>
    ): Outcome<Unit> {
        return ViewUtils.mapResponse(
            response = workoutApi.updateExercises(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            body = WorkoutExercisesRequestModel(
                                    workoutItems = workoutItems,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                ),
            mapper = UpdateExercisesMapper()
        )
    }


    /**
     * The state, state event, comment and attachments are sent in one WorkoutItem body for the
     * item with this id.
     */
    suspend fun updateItem(
            itemId: Long,
            state: String,
            stateEvent: String,
            atheleteComment: String,
            attachments: List<WorkoutItemAttachmentModel>): Outcome<Unit> {
        return ViewUtils.mapResponse(
            response = workoutApi.updateItem(
                    workoutItemId = itemId,
                    request = WorkoutItemPatchRequest(
                            body = WorkoutItem(
                                    atheleteComment = atheleteComment ,
                                    athleteReportedState = state,
                                    athleteStateEvent = stateEvent,
                                    attachments = attachments
                            )
                    )
                ),
            mapper = UpdateItemMapper()
        )
    }


    /**
     * Attachment removal is sent as a patch on the item carrying the ids to delete. An empty list
     * is sent as is.
     */
    suspend fun deleteAttachments(
            itemId: Long,
            attachmentIds: List<Long>): Outcome<Unit> {
        return ViewUtils.mapResponse(
            response = workoutApi.deleteAttachments(
                    workoutItemId = itemId,
                    request = WorkoutItemPatchRequest(
                            body = BriviViaAttachmentDeleteRequestModel(
                                    deleteAttachmentsIds = attachmentIds
                            )
                    )
                ),
            mapper = DeleteAttachmentsMapper()
        )
    }


    /**
     * The comment argument is sent as the item's instructions field. Null is passed through
     * unchanged.
     */
    suspend fun updateInstructions(
            itemId: Long,
            atheleteComment: String?): Outcome<Unit> {
        return ViewUtils.mapResponse(
            response = workoutApi.updateInstructions(
                    workoutItemId = itemId,
                    request = WorkoutItemPatchRequest(
                            body = WorkoutItemInstructions(
                                    instructions = atheleteComment
                            )
                    )
                ),
            mapper = UpdateInstructionsMapper()
        )
    }


    /**
     * This uses the same WorkoutItemsPatchRequest body as updatePositions, but here the caller
     * supplies the item models ready-made.
     */
    suspend fun updateItems(
            workoutId: Long,
            workoutItems: ArrayList<WorkoutItemPatchWorkoutRequestModel>,
            cooldownSelectedExercises: ArrayList<ClientRefTagModel?>,
            warmupSelectedExercises: ArrayList<ClientRefTagModel?>): Outcome<Unit> {
        return ViewUtils.mapResponse(
            response = workoutApi.updateItems(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            body = WorkoutItemsPatchRequest(
                                    workoutItems = workoutItems,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                ),
            mapper = UpdateItemsMapper()
        )
    }


    /**
     * The second argument is sent as the instruction field, next to the new exercise name.
     */
    suspend fun updateName(
            itemId: Long,
            exerciseName: String,
            atheleteComment: String?): Outcome<Unit> {
        return ViewUtils.mapResponse(
            response = workoutApi.updateName(
                    workoutItemId = itemId,
                    request = WorkoutItemPatchRequest(
                            body = WorkoutItemNameAndInstructions(
                                    exerciseName = exerciseName,
                                    instruction = atheleteComment
                            )
                    )
                ),
            mapper = UpdateNameMapper()
        )
    }


    /**
     * The result text is sent in the atheleteComment field of WorkoutItemResult, together with the
     * reported state and state event.
     */
    suspend fun updateResult(
            itemId: Long,
            state: String,
            stateEvent: String,
            atheleteResult: String?): Outcome<Unit> {
        return ViewUtils.mapResponse(
            response = workoutApi.updateResult(
                    workoutItemId = itemId,
                    request = WorkoutItemPatchRequest(
                            body = WorkoutItemResult(
                                    atheleteComment = atheleteResult,
                                    athleteReportedState = state,
                                    athleteStateEvent = stateEvent
                            )
                    )
                ),
            mapper = UpdateResultMapper()
        )
    }


    /**
     * Only the rest-day instructions are sent here, with no selection lists. Null is passed
     * through.
     */
    suspend fun updateRestDay(
            workoutId: Long,
            restDayInstructions: String?): Outcome<Unit> {
        return ViewUtils.mapResponse(
            response = workoutApi.updateRestDay(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            body = WorkoutRestDayInstructionsRequestModel(
                                    restDayInstructions = restDayInstructions
                            )
                    )
                ),
            mapper = UpdateRestDayMapper()
        )
    }


    /**
     * The cool-down comment may be null. Both selection lists are still sent with it.
     */
    suspend fun updateCoolDown(
        workoutId: Long,
        coolDownLannoTia: String?,
        cooldownSelectedExercises: List<ClientRefTagModel>,
        warmupSelectedExercises: List<ClientRefTagModel>
    ): Outcome<Unit> {
        return ViewUtils.mapResponse(
            response = workoutApi.updateCoolDown(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            body = WorkoutCoolDownPatchRequestModel(
                                    cooldownLannoTia = coolDownLannoTia,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                ),
            mapper = UpdateCoolDownMapper()
        )
    }


    /**
     * State and state event go in one body, and the mapped result is a non-null WorkoutModel.
     */
    suspend fun updateState(
        workoutId: Long,
        state: String,
        stateEvent: String,
        cooldownSelectedExercises: ArrayList<ClientRefTagModel?>,
        warmupSelectedExercises: ArrayList<ClientRefTagModel?>
    ): Outcome<WorkoutModel> {
            return ViewUtils.mapResponse(
                response = workoutApi.updateState(
                        workoutId = workoutId,
                        request = WorkoutPatchRequest(
                            body = WorkoutStatePatchRequestModel(
                                    workoutState = state,
                                    stateEvent = stateEvent,
                                cooldownSelectedExercises = cooldownSelectedExercises,
                                warmupSelectedExercises = warmupSelectedExercises
                            )
                        )
                    ),
                mapper = UpdateStateMapper()
            )
        }


    suspend fun updateTitle(
        workoutId: Long,
        title: String,
        cooldownSelectedExercises: ArrayList<ClientRefTagModel?>,
        warmupSelectedExercises: ArrayList<ClientRefTagModel?>
    ): Outcome<WorkoutModel?> {
        return ViewUtils.mapResponse(
            response = workoutApi.updateTitle(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            body = WorkoutTitlePatchRequestModel(
                                    workoutTitle = title,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                ),
            mapper = UpdateTitleMapper()
        )
    }


    /**
     * The warm-up comment may be null. Both selection lists are still sent with it.
     */
    suspend fun updateWarmUp(
        workoutId: Long,
        warmUpLannoTia: String?,
        cooldownSelectedExercises: List<ClientRefTagModel>,
        warmupSelectedExercises: List<ClientRefTagModel>
    ): Outcome<WorkoutModel?> {
        return ViewUtils.mapResponse(
            response = workoutApi.updateWarmUp(
                    workoutId = workoutId,
                    request = WorkoutPatchRequest(
                            body = WorkoutWarmUpPatchRequestModel(
                                    warmupLannoTia = warmUpLannoTia,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                    )
                ),
            mapper = UpdateWarmUpMapper()
        )
    }


    /**
     * The mapper is built with this data source and the original request, so it can use both when
     * the response arrives.
     */
    suspend fun postComment(
            singleLannoTiaRequestResponse: SingleLannoTiaRequestResponse): Outcome<LannoTiaResponse?> {
        return ViewUtils.mapResponse(
            response = workoutApi.postComment(
                    request = singleLannoTiaRequestResponse
                ),
            mapper = SaveLannoTiaAction(this, singleLannoTiaRequestResponse)
        )
    }


    suspend fun updatePositions(
        workoutId: Long,
        workoutItems: ArrayList<CoachEditExerciseOrCircuitUiModel>,
        startPosition: Int,
        cooldownSelectedExercises: ArrayList<ClientRefTagModel?>,
        warmupSelectedExercises: ArrayList<ClientRefTagModel?>
    ): Outcome<WorkoutModel> {
            // Items are numbered consecutively from startPosition in list order
            val items = ArrayList<WorkoutItemUpdatePositionRequestModel>(workoutItems.size)
                // Positions are assigned from startPosition in list order. For example,
                // startPosition 3 with three items gives positions 3, 4 and 5. Reordering
                // workoutItems before this call changes which item gets which position.
                var i = startPosition
                // Each item's linked flag is sent unchanged as sameAsThePreviousExercise, so the
                // list order also decides which entry precedes it.
                for (item in workoutItems) {
                    items.add(WorkoutItemUpdatePositionRequestModel(
                            id = item.workoutItemId,
                        exerciseName = item.exerciseName,
                        position = i,
                            sameAsThePreviousExercise = item.linked))
                    // Int arithmetic wraps silently, so a startPosition near Int.MAX_VALUE would
                    // produce negative positions for later items.
                    i++
                }
            // An empty workoutItems still sends a request, with an empty item list and the two
            // selection lists.
            return ViewUtils.mapResponse(
                response = workoutApi.updatePositions(
                        workoutId = workoutId,
                        request = WorkoutPatchRequest(
                            body = WorkoutItemsPatchRequest(
                                    workoutItems = items,
                                    cooldownSelectedExercises = cooldownSelectedExercises,
                                    warmupSelectedExercises = warmupSelectedExercises
                            )
                        )
                    ),
                mapper = UpdatePositionsMapper()
            )
        }
}
