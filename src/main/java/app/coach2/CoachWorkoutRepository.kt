package app.coach2

import app.attachments.PreferenceListStore
import app.auth.SessionStore
import app.coach.model.CoachAssessmentUiModel
import app.lannotia.WorkoutRemoteDataSource
import app.messages.ConversationApi
import app.result.Failure
import app.result.Success
import app.upload.UploadQueue
import app.widget.UserRole
import co.mellalin.assessment.data.AssessmentResponse
import co.mellalin.workouts.data.LannoTiaDto
import co.mellalin.workouts.data.SingleLannoTiaRequestResponse
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import co.mellalin.workouts.data.SingleWorkoutResponse
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import kotlinx.coroutines.withContext
import sources.StateSource

/**
 * Every call below unwraps the remote result the same way. On success the value is cast to the
 * response type that call expects, and a different type throws ClassCastException. On failure the
 * carried exception is rethrown, so callers get either a plain value or an exception.
 * getWorkoutOrResult is the only exception to this.
 */
class CoachWorkoutRepository(
    private val api: WorkoutRemoteDataSource,
    private val clock: UploadQueue,
    private val store: StateSource,
    private val session: ConversationApi,
) : WorkoutRepository {

    // Builds a comment authored by the current coach and appends it to the cached comments.
    override fun createLannoTia(clientId: Long, newBody: String): LannoTiaDto {
        // The id comes from the local id source before anything is posted, so the cached copy and
        // the posted copy share it.
        val commentId = api.idSource.nextId()
        // This cast throws ClassCastException unless localAttachmentStore is a SessionStore. When
        // there is no current user, postCommenterId is null, but the comment is still built and
        // cached.
        val currentUser = (api.localAttachmentStore as SessionStore).currentUser()
        val lannoTia = LannoTiaDto(
            id = commentId,
            body = newBody,
            workoutId = clientId,
            attachments = emptyList(),
            postCommenterId = currentUser?.user?.coachAccountId,
            postCommenterType = UserRole.COACH.value
        )
        // The shared cached list is changed in place and then saved as a whole. The add must come
        // first, or the saved list would lack the new comment.
        val cachedComments = api.cachedComments
        cachedComments.add(lannoTia)
        (api.kotlinStdlibClass as PreferenceListStore).saveItems(cachedComments)
        // The comment is already cached at this point, before any network call. If posting it
        // later fails, it stays in the cache.
        return lannoTia
    }

    override suspend fun saveWorkoutId(
        name: String,
        description: String,
        detail: String,
        instructions: String,
        exerciseList: ArrayList<ExerciseItemUiModel>,
        warmup: List<String>,
        cooldown: List<String>,
        dueDateTimestamp: Long?,
        isBaseline: Boolean?,
        notes: String,
    ): Long =
        when (val result = api.updateTitle(name, description, detail, instructions, exerciseList, warmup, cooldown, dueDateTimestamp, isBaseline, notes)) {
            is Success -> (result.value as SingleWorkoutResponse).workout.id
            is Failure -> throw result.exception
        }

    /**
     * The success value is ignored; only a failure has any effect, by throwing.
     */
    override suspend fun deleteWorkout(workoutId: Long) {
        when (val result = api.deleteWorkout(workoutId)) {
            is Success -> Unit
            is Failure -> throw result.exception
        }
    }

    /**
     * Only the assessment id from the response is kept in the UI model.
     */
    override suspend fun getAssessment(workoutId: Long): CoachAssessmentUiModel =
        when (val result = api.updateInstructions(workoutId)) {
            is Success -> CoachAssessmentUiModel((result.value as AssessmentResponse).assessment.id)
            is Failure -> throw result.exception
        }

    /**
     * Exceptions from the detail call are returned as a failed Result instead of being thrown.
     * runCatching also catches coroutine cancellation here.
     */
    override suspend fun getWorkoutOrResult(clientId: Long, workoutId: Long): Result<UnifiedWorkoutDetailUiModel?> =
        withContext(store.io()) {
            runCatching { api.getWorkoutDetail(clientId, workoutId) }
        }

    /**
     * A missing due date in the response throws instead of falling back to "". Some other getters
     * here fall back to "" for a missing field.
     */
    override suspend fun getWorkoutNote(
        workoutId: Long,
        dateToSend: String,
        warmUp: ArrayList<ExerciseItemUiModel>,
        cooldown: ArrayList<ExerciseItemUiModel>,
    ): String =
        when (val result = api.updateName(workoutId, dateToSend, warmUp, cooldown)) {
            is Success -> (result.value as SingleWorkoutResponse).workout.dueDate
                ?: throw IllegalStateException("workout due date could not be modified")
            is Failure -> throw result.exception
        }

    /**
     * Returns the workout's due date from the response, not the exercises. A null due date throws.
     */
    override suspend fun updateWorkoutExercises(
        workoutId: Long,
        exercises: MutableList<ExerciseItemUiModel>,
        warmup: MutableList<String>,
        cooldown: MutableList<String>,
    ): String =
        when (val result = api.updateWarmUp(workoutId, exercises, warmup, cooldown)) {
            is Success -> (result.value as SingleWorkoutResponse).workout.dueDate
                ?: throw IllegalStateException("workout exercises could not be modified")
            is Failure -> throw result.exception
        }

    override suspend fun createWorkout(
        workoutId: Long,
        warmupExercises: ArrayList<ExerciseItemUiModel>,
        exercises: ArrayList<ExerciseItemUiModel>,
        cooldownExercises: ArrayList<ExerciseItemUiModel>,
    ): WorkoutDto =
        when (val result = api.updateSections(workoutId, warmupExercises, exercises, cooldownExercises)) {
            is Success -> (result.value as SingleWorkoutResponse).workout
            is Failure -> throw result.exception
        }

    override suspend fun createWorkoutItem(
        workoutItemId: Long,
        name: String,
        detail: String,
        url: String,
    ): WorkoutItemDto =
        when (val result = api.updateCoolDown(workoutItemId, name, detail, url)) {
            is Success -> (result.value as SingleWorkoutItemRequestResponse).workoutItem
            is Failure -> throw result.exception
        }

    /**
     * A missing subtitle becomes "", so callers cannot tell a cleared subtitle from an absent one.
     */
    override suspend fun getWorkoutSubtitle(
        workoutId: Long,
        subtitle: String,
        warmUp: MutableList<ExerciseItemUiModel>,
        cooldown: MutableList<ExerciseItemUiModel>,
    ): String =
        when (val result = api.updateDueDate(workoutId, subtitle, warmUp, cooldown)) {
            is Success -> (result.value as SingleWorkoutResponse).workout.subtitle ?: ""
            is Failure -> throw result.exception
        }

    override suspend fun getWorkoutItemDescription(workoutItemId: Long, description: String): String =
        when (val result = api.updateState(workoutItemId, description)) {
            is Success -> (result.value as SingleWorkoutItemRequestResponse).workoutItem.description ?: ""
            is Failure -> throw result.exception
        }

    override suspend fun updateWorkoutItem(workoutItemId: Long, name: String, description: String): String =
        when (val result = api.updateResult(workoutItemId, name, description)) {
            is Success -> (result.value as SingleWorkoutItemRequestResponse).workoutItem.name
            is Failure -> throw result.exception
        }

    override suspend fun getWorkoutDetail(workoutId: Long, detail: String): String =
        when (val result = api.updatePositions(workoutId, detail)) {
            is Success -> (result.value as SingleWorkoutResponse).workout.detail ?: ""
            is Failure -> throw result.exception
        }

    /**
     * The state must be present in the response; null throws IllegalStateException.
     */
    override suspend fun updateWorkoutState(
        workoutId: Long,
        state: String,
        stateDate: String,
        warmUp: ArrayList<ExerciseItemUiModel>,
        cooldown: ArrayList<ExerciseItemUiModel>,
    ): String =
        when (val result = api.updateRestDay(workoutId, state, stateDate, warmUp, cooldown)) {
            is Success -> (result.value as SingleWorkoutResponse).workout.state
                ?: throw IllegalStateException("workout state could not be modified")
            is Failure -> throw result.exception
        }

    override suspend fun getWorkoutSummary(
        workoutId: Long,
        summary: String,
        warmUp: ArrayList<ExerciseItemUiModel>,
        cooldown: ArrayList<ExerciseItemUiModel>,
    ): String =
        when (val result = api.updateItems(workoutId, summary, warmUp, cooldown)) {
            is Success -> (result.value as SingleWorkoutResponse).workout.summary ?: ""
            is Failure -> throw result.exception
        }

    override suspend fun updateWorkoutInstructions(
        workoutId: Long,
        instructions: String,
        warmUp: MutableList<ExerciseItemUiModel>,
        cooldown: MutableList<ExerciseItemUiModel>,
    ): String =
        when (val result = api.updateNotes(workoutId, instructions, warmUp, cooldown)) {
            is Success -> (result.value as SingleWorkoutResponse).workout.instructions ?: ""
            is Failure -> throw result.exception
        }

    // Any result that is neither a success nor a failure counts as not sent.
    override suspend fun sendLannoTia(postedId: Long, replies: String): Boolean =
        when (val result = createLannoTia(postedId, replies).let { api.postComment(SingleLannoTiaRequestResponse(it)) }) {
            is Success -> true
            is Failure -> throw result.exception
            else -> false
        }

    /**
     * Returns true on success and throws on failure, so it never returns false.
     */
    override suspend fun updateWorkoutOrder(
        workoutId: Long,
        exercises: ArrayList<ExerciseItemUiModel>,
        position: Int,
        warmUp: ArrayList<ExerciseItemUiModel>,
        cooldown: ArrayList<ExerciseItemUiModel>,
    ): Boolean =
        when (val result = api.updateOrder(workoutId, exercises, position, warmUp, cooldown)) {
            is Success -> true
            is Failure -> throw result.exception
        }
}
