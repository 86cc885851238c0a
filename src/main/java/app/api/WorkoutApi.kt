/*
 * Declares the Retrofit calls for a workout and its items: a POST creates one, a GET reads one,
 * and nine PATCHes share the one workout URL, differing only in the body wrapped in
 * WorkoutPatchRequest. Item edits and removal go to the workout_items URL, addressed by the item's
 * id. Every call is a suspend function returning the raw Response, so an error status arrives as a
 * Response whose status the caller must check, while a network failure is thrown.
 */
package app.api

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
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import co.mellalin.workouts.data.SingleWorkoutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The coach's workout editor: a client's workout is created, read and patched field by field (each patch
 * carries the warm-up and cool-down selections along); its items are patched or deleted one by one.
 */
interface WorkoutApi {

    /**
     * Answers with SingleWorkoutResponse, the same type the read and the workout patches return,
     * so one mapping serves them all.
     */
    @POST("v2/workouts")
    suspend fun createWorkout(@Body request: WorkoutPatchRequest<WorkoutCreationRequestModel>): Response<SingleWorkoutResponse>

    /** The workout with its items, exercises and comments. */
    @GET("v2/workouts/{workoutId}")
    suspend fun getWorkoutItems(@Path("workoutId") workoutId: Long): Response<SingleWorkoutResponse>

    /**
     * Takes an item's id, not a workout's; the Unit body means only the status tells whether the
     * item was removed.
     */
    @DELETE("v2/workout_items/{workoutItemId}")
    suspend fun deleteWorkout(@Path("workoutItemId") workoutItemId: Long): Response<Unit>

    /**
     * Changes only the due date; the answer is the whole workout.
     */
    @PATCH("v2/workouts/{workoutId}")
    suspend fun updateDueDate(
        @Path("workoutId") workoutId: Long,
        @Body request: WorkoutPatchRequest<WorkoutDuePatchRequestModel>,
    ): Response<SingleWorkoutResponse>

    @PATCH("v2/workouts/{workoutId}")
    suspend fun updateExercises(
        @Path("workoutId") workoutId: Long,
        @Body request: WorkoutPatchRequest<WorkoutExercisesRequestModel>,
    ): Response<SingleWorkoutResponse>

    /**
     * The body is a list, so several linked items change in one request.
     */
    @PATCH("v2/workouts/{workoutId}")
    suspend fun updateItems(
        @Path("workoutId") workoutId: Long,
        @Body request: WorkoutPatchRequest<WorkoutItemsPatchRequest<List<WorkoutItemUpdateLinkedRequestModel>>>,
    ): Response<SingleWorkoutResponse>

    /**
     * Same wrapper as updateItems with position models, so a reorder of many items is a single
     * request.
     */
    @PATCH("v2/workouts/{workoutId}")
    suspend fun updatePositions(
        @Path("workoutId") workoutId: Long,
        @Body request: WorkoutPatchRequest<WorkoutItemsPatchRequest<List<WorkoutItemUpdatePositionRequestModel>>>,
    ): Response<SingleWorkoutResponse>

    @PATCH("v2/workouts/{workoutId}")
    suspend fun updateRestDay(
        @Path("workoutId") workoutId: Long,
        @Body request: WorkoutPatchRequest<WorkoutRestDayInstructionsRequestModel>,
    ): Response<SingleWorkoutResponse>

    /**
     * Warm-up and cool-down are separate calls, each with its own body model.
     */
    @PATCH("v2/workouts/{workoutId}")
    suspend fun updateWarmUp(
        @Path("workoutId") workoutId: Long,
        @Body request: WorkoutPatchRequest<WorkoutWarmUpPatchRequestModel>,
    ): Response<SingleWorkoutResponse>

    @PATCH("v2/workouts/{workoutId}")
    suspend fun updateCoolDown(
        @Path("workoutId") workoutId: Long,
        @Body request: WorkoutPatchRequest<WorkoutCoolDownPatchRequestModel>,
    ): Response<SingleWorkoutResponse>

    @PATCH("v2/workouts/{workoutId}")
    suspend fun updateState(
        @Path("workoutId") workoutId: Long,
        @Body request: WorkoutPatchRequest<WorkoutStatePatchRequestModel>,
    ): Response<SingleWorkoutResponse>

    /**
     * Title change, answered like the other workout patches.
     */
    @PATCH("v2/workouts/{workoutId}")
    suspend fun updateTitle(
        @Path("workoutId") workoutId: Long,
        @Body request: WorkoutPatchRequest<WorkoutTitlePatchRequestModel>,
    ): Response<SingleWorkoutResponse>

    /**
     * Item-level patch: the answer is the single item in SingleWorkoutItemRequestResponse, not the
     * whole workout.
     */
    @PATCH("v2/workout_items/{workoutItemId}")
    suspend fun updateInstructions(
        @Path("workoutItemId") workoutItemId: Long,
        @Body request: WorkoutItemPatchRequest<WorkoutItemInstructions>,
    ): Response<SingleWorkoutItemRequestResponse>

    /**
     * Same item URL and answer as updateInstructions, but the body carries the name along with the
     * instructions.
     */
    @PATCH("v2/workout_items/{workoutItemId}")
    suspend fun updateName(
        @Path("workoutItemId") workoutItemId: Long,
        @Body request: WorkoutItemPatchRequest<WorkoutItemNameAndInstructions>,
    ): Response<SingleWorkoutItemRequestResponse>
}
