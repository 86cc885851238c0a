/*
 * Sends workout, item and comment changes through WorkoutApi and hands each Retrofit Response to
 * handleResponse together with a handler object. Each method returns whatever handleResponse
 * yields, which is why the results are typed Any?. Handlers built with this repository can reach
 * its two id-keyed maps, and applyOverrides uses those maps to swap cached workout and item copies
 * into a UI model. Client-scoped queries take the signed-in user's id from the session, or -1 when
 * no user is signed in. fetchWorkout also enriches a successful single-workout result.
 */
package workout2

import app.attachments.PreferenceListStore
import app.auth.SessionProvider
import app.auth.SessionStore
import app.result.Success
import app.upload.IdPool
import app.upload.MessageCache
import co.mellalin.upload.AttachmentDto
import co.mellalin.workouts.data.ClientWorkoutDuePatchRequestModel
import co.mellalin.workouts.data.ClientWorkoutPatchRequest
import co.mellalin.workouts.data.ClientWorkoutStatePatchRequestModel
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.SingleCommentRequestResponse
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import co.mellalin.workouts.data.SingleWorkoutResponse
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutStateChangeDto
import co.mellalin.workouts.data.WorkoutStatusRequest
import co.mellalin.workouts.data.WorkoutUiModel
import network.handleResponse
import org.joda.time.LocalDate
import java.util.Locale
import workout.WorkoutStatus

class WorkoutRepository constructor(
    private val sessionProvider: SessionProvider,
    @JvmField internal val localStore: IdPool,
    @JvmField internal val workoutSource: MessageCache,
    internal val api: WorkoutApi,
) {
    /**
     * Cached workouts and items, keyed by id. applyOverrides uses these entries in place of the
     * copies held in the model it receives.
     */
    @JvmField internal val workoutsById = linkedMapOf<Long,WorkoutDto>()
    @JvmField internal val workoutItemsById = linkedMapOf<Long,WorkoutItemDto>()

    /**
     * Copied once from the store at construction, so later changes to the store do not show up
     * here. workoutSource must be a PreferenceListStore, or the cast throws.
     */
    @JvmField internal val exerciseIds = ArrayList((workoutSource as PreferenceListStore).loadItems())

    suspend fun postComment(commentDto: CommentDto) = api.postComment(SingleCommentRequestResponse(commentDto)).handleResponse(AddCommentCoroutine(this, commentDto, null))
    /** The workout, with the exercises it names that its response lacks (warm-up, cool-down) loaded. */
    suspend fun fetchWorkout(workoutId: Long) = api.fetchWorkout(workoutId).handleResponse(CacheSingleWorkoutCoroutine(this, null))
        .let { if (it is Success<*>) WorkoutResponseEnricher(this).enrich(it.value as SingleWorkoutResponse) else it }
    suspend fun fetchWorkouts(startDate: LocalDate, endDate: LocalDate, order: String, page: Int, pageSize: Int): Any? {
        // -1 stands for "no signed-in user"
        val clientId = (sessionProvider as SessionStore).currentUser()?.userId ?: -1L
        // Both dates are sent as a four-digit year, month and day joined by dashes.
        return api.fetchClientWorkouts(clientId, startDate.toString(DATE_FORMATTER), endDate.toString(DATE_FORMATTER), order, page, pageSize).handleResponse(RefreshWorkoutsCoroutine(this, null))
    }
    /**
     * Unlike the other updates, the handlers for these two calls get no repository reference.
     */
    suspend fun updateWorkoutDue(workoutId: Long, dueDate: String, cooldownSelectedExercises: List<SelectedExerciseDto>, warmupSelectedExercises: List<SelectedExerciseDto>): Any? = api.updateWorkoutDue(workoutId, ClientWorkoutPatchRequest(ClientWorkoutDuePatchRequestModel(dueDate, cooldownSelectedExercises, warmupSelectedExercises))).handleResponse(SingleWorkoutMappingCoroutine(null))
    suspend fun updateWorkoutState(workoutId: Long, state: String, stateReason: String, cooldownSelectedExercises: List<SelectedExerciseDto>, warmupSelectedExercises: List<SelectedExerciseDto>) = api.updateWorkoutState(workoutId, ClientWorkoutPatchRequest(ClientWorkoutStatePatchRequestModel(state, stateReason, cooldownSelectedExercises, warmupSelectedExercises))).handleResponse(SingleWorkoutResponseCoroutine(null))

    /**
     * Null input gives null. The workout and each item are replaced by the cached entry with the
     * same id, and item order is kept, while comments and exercise lists pass through unchanged.
     * For example, items with ids 1 and 2 and a cache holding only 2 yield the original item 1 and
     * the cached item 2.
     */
    fun applyOverrides(workoutModel: WorkoutUiModel?): WorkoutUiModel? {
        return workoutModel?.let {
            val workout = workoutsById[it.workout.id] ?: it.workout
            val workoutItems = it.workoutItems.map { item ->
                workoutItemsById[item.id] ?: item
            }
            WorkoutUiModel(workout, workoutItems, it.comments, it.exercises, it.warmUpExercises, it.coolDownExercises)
        }
    }

    suspend fun fetchCompletedWorkoutItems(query: String?): Any? {
        val clientId = (sessionProvider as SessionStore).currentUser()?.userId ?: -1L
        // Asks for the first page of completed items, 20 per page (pages count from 1, as the
        // workout list's do). A null query is left out of the URL.
        return api.fetchWorkoutItems(clientId, query, 20, 1, "completed").handleResponse(WorkoutItemsCacheCoroutine(this, null))
    }

    /**
     * The new attachment list replaces the item's old one entirely, and the whole item is sent
     * with PUT.
     */
    suspend fun updateItemExercises(item: WorkoutItemDto, attachments: List<AttachmentDto>): Any? {
        // copy leaves the caller's item unchanged.
        val updatedItem = item.copy(attachments = attachments)
        return api.updateWorkoutItem(item.id, SingleWorkoutItemRequestResponse(updatedItem)).handleResponse(CacheWorkoutCoroutine(this, null))
    }

    suspend fun updateItemState(item: WorkoutItemDto, status: WorkoutStatus, info: String): Any? {
        // The state event is built from the status (state x is sent as mark_as_x), and the info
        // argument goes into info.
        val updatedItem = item.copy(state = status.state,
                                                            info = info,
                                                            stateEvent = "mark_as_${status.state}"
            )
        return api.updateWorkoutItem(item.id, SingleWorkoutItemRequestResponse(updatedItem)).handleResponse(CacheWorkoutCoroutine(this, null))
    }

    /**
     * The state event follows the same pattern as for items, so a state of completed is sent as
     * mark_as_completed.
     */
    suspend fun updateWorkoutStatus(workoutId: Long, status: WorkoutStatus): Any? {
        return api.updateWorkoutStatus(workoutId, WorkoutStatusRequest(WorkoutStateChangeDto(
            state = status.state,
            stateEvent = "mark_as_${status.state}"
        ))).handleResponse(CacheSingleWorkoutCoroutine(this, null))
    }

    companion object {
        /**
         * A fixed pattern with the US locale keeps the format of the query dates independent of
         * the device's locale.
         */
        private val DATE_FORMATTER = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd").withLocale(Locale.US)
        val FAR_PAST_DATE = DATE_FORMATTER.parseLocalDate("1970-01-01")
        val FAR_FUTURE_DATE = DATE_FORMATTER.parseLocalDate("2999-12-31")
    }
}
