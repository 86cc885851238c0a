package app.workout2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.attachment.VimeoRepository
import app.attachments.PreferenceListStore
import app.auth.SessionProvider
import app.auth.SessionStore
import app.auth.UserProfileSnapshot
import app.result.Failure
import app.result.Success
import app.support.mapLiveData
import app.ui.timer.TimerLambda
import app.upload.UploadQueue
import co.mellalin.login.user.UserDto
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.WorkoutUiModel
import co.mellalin.workouts.data.WorkoutsResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel
import workout.WorkoutDetails
import workout.WorkoutStatus
import workout2.WorkoutRepository
import workoutitems.workoutStatusOf

/**
 * Detail state for one workout. A workout passed in is used as given, and otherwise it is fetched
 * by workoutId before anything is loaded.
 */
class WorkoutViewModel(
    private var workout: WorkoutUiModel?,
    private val workoutId: Long,
    private val workoutSource: WorkoutRepository,
    private val localStore: UploadQueue,
    private val navigator: VimeoRepository,
    private val sessionProvider: SessionProvider,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    lateinit var workoutWrapper: WorkoutDetails
        private set

    private var itemIds: List<Long> = emptyList()
    /**
     * Each emission stores the new ids and re-renders from the current in-memory state without a
     * network call.
     */
    private val itemIdsObserver = Observer<List<Long>> { ids: List<Long> ->
        itemIds = ids
        refreshWorkout(false)
    }
    private var userSource: LiveData<List<Long>>? = null

    private var commentUploads: List<Upload> = emptyList()
    /**
     * When an upload leaves the list, the workout is fetched again before re-rendering. If that
     * fetch fails, there is no re-render, because fetchWorkout has already posted the error.
     */
    private val commentUploadsObserver = Observer<List<Upload>> { newUploads: List<Upload> ->
        val removed = commentUploads.filter { it !in newUploads }
        commentUploads = newUploads
        if (removed.isNotEmpty()) {
            viewModelScope.launch(stateHelper.secondarySource()) {
                if (fetchWorkout()) {
                    refreshWorkout(false)
                }
            }
        } else {
            refreshWorkout(false)
        }
    }
    private var clientSource: LiveData<List<Upload>>? = null

    /**
     * Starts at LoadingState so observers see loading before the first fetch finishes.
     */
    val mutableEvents: MutableLiveData<WorkoutDetailViewState> = MutableLiveData(LoadingState)
    val events: LiveData<WorkoutDetailViewState> = mutableEvents.mapLiveData(TimerLambda.timerLambdaC)
    private var userMap: Map<Long, UserDto> = emptyMap()
    private val workoutItems: MutableList<Any> = arrayListOf()

    init {
        // A passed-in workout skips the fetch. A failed fetch leaves the screen at the error that
        // fetchWorkout posted.
        viewModelScope.launch(stateHelper.primarySource()) {
            val passedWorkout = workout
            if (passedWorkout != null) {
                reloadWorkout()
            } else if (fetchWorkout()) {
                reloadWorkout()
            }
        }
    }

    override fun onError(error: Throwable) {
        mutableEvents.value = WorkoutErrorResult(error, true)
    }

    /**
     * Re-renders before posting so the pending comment shows at once. On failure it re-renders
     * again and posts an error with false, where load failures pass true.
     */
    suspend fun saveComment(commentDto: CommentDto) {
        refreshWorkout(false)
        val result = workoutSource.postComment(commentDto)
        if (result is Success) {
            refreshComments()
        } else if (result is Failure) {
            refreshWorkout(false)
            this.mutableEvents.value = WorkoutErrorResult(result.exception, false)
        }
    }

    fun addComment(input: String): CommentDto {
        val newCommentId = workoutSource.idGenerator.nextId()
        // Throws ClassCastException if the provider is not a SessionStore. With no current user,
        // the author id is null.
        val loggedInUser = (workoutSource.sessionProvider as SessionStore).currentUser()
        val newComment = CommentDto(
            newCommentId,
            input,
            workoutId,
            null,
            emptyList(),
            null,
            loggedInUser?.userId,
            "Client"
        )
        // The whole pending list is written back, not just the new comment.
        val pendingComments = workoutSource.pendingComments
        pendingComments.add(newComment)
        (workoutSource.commentStore as PreferenceListStore).saveItems(pendingComments)
        return newComment
    }

    fun refreshComments() {
        viewModelScope.launch(stateHelper.secondarySource()) {
            WorkoutSyncCheck(this@WorkoutViewModel)
        }
    }

    /**
     * Returns the Job so callers can wait for or cancel the render.
     */
    fun refreshWorkout(localOnly: Boolean): Job =
        viewModelScope.launch(stateHelper.primarySource()) {
            WorkoutStateLoader(this@WorkoutViewModel, localOnly)
        }

    override fun onCleared() {
        super.onCleared()
        // Either source may still be null if it was never attached.
        userSource?.removeObserver(itemIdsObserver)
        clientSource?.removeObserver(commentUploadsObserver)
    }

    private fun reloadWorkout() {
        // workoutWrapper is only set when the result is non-null. Reading it before then throws
        // UninitializedPropertyAccessException.
        val updatedWorkout = workoutSource.applyOverrides(workout)
        workout = updatedWorkout
        if (updatedWorkout != null) {
            workoutWrapper = WorkoutDetails(updatedWorkout)
        }
        viewModelScope.launch(stateHelper.fallbackSource()) {
            WorkoutGroupIdsCollector(this@WorkoutViewModel)
        }
        refreshWorkout(false)
        viewModelScope.launch(stateHelper.primarySource()) {
            WorkoutCacheRefresher(this@WorkoutViewModel)
        }
    }

    /**
     * Returns true only on Success, after replacing workout. Failure posts an error with true, and
     * any other result returns false with no event.
     */
    private suspend fun fetchWorkout(): Boolean {
        val result = workoutSource.fetchWorkout(workoutId)
        if (result is Success) {
            val response = result.value
            val responseWrapper = WorkoutsResponse(
                com.bumptech.glide.d_2.j1(response.workout),
                response.workoutItems,
                response.exercises,
                response.comments
            )
            workout = kotlin.jvm.internal.j_2.W0(response.workout, responseWrapper)
            return true
        } else if (result is Failure) {
            mutableEvents.value = WorkoutErrorResult(result.exception, true)
        }
        return false
    }

    // Marks the workout completed once every one of its items is completed.
    private suspend fun completeWorkoutIfAllItemsCompleted(): Boolean {
        // With no workout, it returns false. An empty id list passes all(), so it counts as fully
        // completed.
        val workoutItemIds = workout?.workout?.workoutItemIds ?: return false
        val allItemsCompleted = workoutItemIds.all { itemId ->
            val item = workout?.let { kotlin.jvm.internal.j_2.U0(itemId, it) }
            val itemStatus = item?.let { workoutStatusOf(it) }
            itemStatus == WorkoutStatus.Completed
        }
        // An already completed workout returns false, so no second status update is sent.
        if (!allItemsCompleted || workout?.workout?.state == "completed") {
            return false
        }
        val result = workoutSource.updateWorkoutStatus(workoutId, WorkoutStatus.Completed)
        return result is Success
    }

    private fun findUserByIdSimple(snapshot: UserProfileSnapshot, id: Long): UserDto? {
        return snapshot.users.firstOrNull { it.userId == id }
    }

    /**
     * existingById wins. Otherwise itemId is matched to a client or trainer id, and that record's
     * userId is then looked up in users. A miss at any step gives null.
     */
    private fun findUserByIdLongLookup(
        existingById: UserDto?,
        snapshot: UserProfileSnapshot,
        useClientKey: Boolean,
        itemId: Long
    ): UserDto? {
        return existingById ?: run {
            val targetUserId = if (useClientKey) {
                snapshot.clients.firstOrNull { it.id == itemId }?.userId
            } else {
                snapshot.trainers.firstOrNull { it.id == itemId }?.userId
            }
            targetUserId?.let {
                findUserByIdSimple(snapshot, it)
            }
        }
    }
}
