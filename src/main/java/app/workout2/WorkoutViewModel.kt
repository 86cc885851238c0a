/*
 * Loads one workout for its detail screen and publishes view states through mutableEvents. On
 * creation it watches the upload queue for this workout's comment uploads. It either uses a
 * passed-in workout or fetches one, then applies repository overrides, builds workoutWrapper, and
 * starts both a render and a thumbnail refresh. Rendering always goes through refreshWorkout,
 * which launches WorkoutStateLoader. A new comment is first stored locally by addComment and then
 * sent by saveComment, which on success launches WorkoutSyncCheck. Failures become
 * WorkoutErrorResult states; some paths set them directly and others post them from background
 * work.
 */
package app.workout2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.attachments.PreferenceListStore
import app.auth.SessionProvider
import app.attachment.VimeoRepository
import app.auth.SessionStore
import app.chooser.ChooserFailure
import app.result.Failure
import app.result.Success
import app.support.mapLiveData
import app.upload.UploadQueue
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.CommentGroupId
import co.mellalin.workouts.data.SingleWorkoutResponse
import co.mellalin.workouts.data.WorkoutUiModel
import co.mellalin.workouts.data.WorkoutsResponse
import co.mellalin.workouts.data.findWorkoutItem
import co.mellalin.workouts.data.from
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel
import workout.WorkoutDetails
import workout.WorkoutStatus
import workout2.WorkoutRepository
import workoutitems.workoutStatusOf

/**
 * When workout is null it is fetched by workoutId.
 */
class WorkoutViewModel(
    var workout: WorkoutUiModel?,
    val workoutId: Long,
    val repository: WorkoutRepository,
    internal val workoutApi: UploadQueue,
    val session: SessionProvider,
    stateSource: StateSource,
    /** Fetches the exercises' Vimeo thumbnails. */
    val navigator: VimeoRepository
) : BaseViewModel(stateSource) {

    /**
     * Set only in reloadWorkout, and only when the overridden workout is non-null. Readers must
     * check hasWorkoutWrapper first, because reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var workoutWrapper: WorkoutDetails

    fun hasWorkoutWrapper() = ::workoutWrapper.isInitialized

    /** The exercises' Vimeo thumbnails by video id, as WorkoutCacheRefresher last loaded them. */
    var userMap: Map<String, String> = emptyMap()

    /** Ids of the items whose status update is in flight. */
    val pendingComments: MutableSet<Long> = mutableSetOf()

    internal var itemIds: List<Upload> = emptyList()
    /**
     * Drops null entries, stores the rest and launches a full render on every change.
     */
    internal val itemIdsObserver = Observer<List<Upload?>> { ids ->
        itemIds = ids.filterNotNull()
        refreshWorkout(false)
    }
    internal var userSource: LiveData<List<Upload?>>? = null

    internal var commentUploads: List<Upload> = emptyList()
    /**
     * An upload that has left the queue means its comment was sent, so the workout is fetched
     * again and re-rendered only if that fetch succeeds; otherwise it just re-renders. Example:
     * previous [a, b] and new [b] gives removed [a] and a fetch, while previous [a] and new [a, c]
     * gives an empty removed list and a plain render.
     */
    internal val commentUploadsObserver = Observer<List<Upload?>> { uploads ->
        val newUploads = uploads.filterNotNull()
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
    internal var clientSource: LiveData<List<Upload?>>? = null

    /**
     * Starts as LoadingState.INSTANCE until a render or an error replaces it.
     */
    val mutableEvents: MutableLiveData<WorkoutDetailViewState> = MutableLiveData(LoadingState.INSTANCE)
    /**
     * Passes each value through unchanged, typed as LiveData for observers.
     */
    val events: LiveData<WorkoutDetailViewState> = mapLiveData(mutableEvents) { it }

    init {
        // The uploads of this workout's comments: each change re-renders the thread, and a finished
        // one (gone from the queue, its comment posted) fetches the workout again.
        clientSource = workoutApi.transformUploads { uploads ->
            uploads.filter { (it.groupId as? CommentGroupId)?.id == workoutId }
        }.also { it.observeForever(commentUploadsObserver) }
        // A passed-in workout skips the network fetch. Without one, the screen loads only if
        // fetchWorkout succeeds; on failure fetchWorkout has already posted the error.
        viewModelScope.launch(stateHelper.primarySource()) {
            val passedWorkout = workout
            if (passedWorkout != null) {
                reloadWorkout()
            } else if (fetchWorkout()) {
                reloadWorkout()
            }
        }
    }

    /**
     * Uses true as the second flag, like a failed load in fetchWorkout, whereas comment and
     * completion failures pass false.
     */
    override fun onError(error: Throwable) {
        mutableEvents.value = WorkoutErrorResult(error, true)
    }

    /**
     * Renders before the post is sent. Success launches WorkoutSyncCheck; failure renders again
     * and sets a non-fatal error. It assigns mutableEvents.value directly, so it must run on the
     * main thread.
     */
    suspend fun saveComment(commentDto: CommentDto) {
        refreshWorkout(false)
        val result = repository.postComment(commentDto)
        if (result is Success) {
            refreshComments()
        } else if (result is Failure) {
            refreshWorkout(false)
            this.mutableEvents.value = WorkoutErrorResult(result.exception, false)
        }
    }

    /**
     * Builds a comment with a locally allocated id and the current user as a Client commenter,
     * then saves it to the workout source without any network call. The casts require the session
     * to be a SessionStore and the workout source a PreferenceListStore; any other type throws
     * ClassCastException.
     */
    fun addComment(input: String): CommentDto {
        val newCommentId = repository.localStore.allocateId()
        val loggedInUser = (session as SessionStore).currentUser()
        val newComment = CommentDto(
            id = newCommentId,
            body = input,
            workoutId = workoutId,
            postCommenterId = loggedInUser?.userId,
            postCommenterType = "Client"
        )
        // This local shadows the pendingComments property. It is the repository's own list, which
        // is appended to in place before the whole list is saved.
        val pendingComments = repository.exerciseIds
        pendingComments.add(newComment)
        (repository.workoutSource as PreferenceListStore).saveItems(pendingComments)
        return newComment
    }

    fun refreshComments() {
        viewModelScope.launch(stateHelper.secondarySource()) {
            WorkoutSyncCheck(this@WorkoutViewModel)()
        }
    }

    /**
     * Returns the launched Job so a caller can wait for or cancel the render.
     */
    fun refreshWorkout(localOnly: Boolean): Job =
        viewModelScope.launch(stateHelper.primarySource()) {
            WorkoutStateLoader(this@WorkoutViewModel, localOnly).load()
        }

    /**
     * Both observers were attached with observeForever, which is not tied to a lifecycle, so they
     * must be removed here or the sources keep this view model reachable.
     */
    override fun onCleared() {
        super.onCleared()
        userSource?.removeObserver(itemIdsObserver)
        clientSource?.removeObserver(commentUploadsObserver)
    }

    /**
     * The wrapper is rebuilt only for a non-null result. The render and the cache refresh run as
     * separate coroutines, so neither waits for the other.
     */
    private fun reloadWorkout() {
        val updatedWorkout = repository.applyOverrides(workout)
        workout = updatedWorkout
        if (updatedWorkout != null) {
            workoutWrapper = WorkoutDetails(updatedWorkout)
        }
        refreshWorkout(false)
        viewModelScope.launch(stateHelper.primarySource()) { WorkoutCacheRefresher(this@WorkoutViewModel)() }
    }

    /**
     * Wraps the single workout, its items, exercises and comments into a one-workout
     * WorkoutsResponse to build the new model. Returns true only after workout is replaced; a
     * failure posts a fatal error, and any other result returns false silently.
     */
    internal suspend fun fetchWorkout(): Boolean {
        val result = repository.fetchWorkout(workoutId)
        if (result is Success<*>) {
            val response = result.value as SingleWorkoutResponse
            val responseWrapper = WorkoutsResponse(
                listOf(response.workout),
                response.workoutItems,
                response.exercises,
                response.comments
            )
            workout = WorkoutUiModel.from(response.workout, responseWrapper)
            return true
        } else if (result is Failure) {
            // Posted: this also runs off the main thread (comment refreshes).
            mutableEvents.postValue(WorkoutErrorResult(result.exception, true))
        }
        return false
    }

    // Marks the workout completed once every one of its items is completed.
    internal suspend fun completeWorkoutIfDone(): Boolean {
        // No workout, or no item id list, returns false.
        val workoutItemIds = workout?.workout?.workoutItemIds ?: return false
        // An item that is not found or has no status counts as not completed. An empty id list
        // makes all() true, so a workout with no items qualifies.
        val allItemsCompleted = workoutItemIds.all { itemId ->
            val item = workout?.findWorkoutItem(itemId)
            val itemStatus = item?.let { workoutStatusOf(it) }
            itemStatus == WorkoutStatus.Completed
        }
        // Skips the update when the state is already "completed". It returns the update's success
        // but leaves workout itself unchanged.
        if (!allItemsCompleted || workout?.workout?.state == "completed") {
            return false
        }
        val result = repository.updateWorkoutStatus(workoutId, WorkoutStatus.Completed)
        return result is Success<*>
    }

    /** The complete button: marks the whole workout completed and re-renders with the completion dialog. */
    fun completeWorkout() {
        viewModelScope.launch(stateHelper.primarySource()) {
            val result = repository.updateWorkoutStatus(workoutId, WorkoutStatus.Completed)
            // On failure the local workout stays as it was.
            if (result is Failure) {
                mutableEvents.value = WorkoutErrorResult(result.exception, false)
                return@launch
            }
            workout = repository.applyOverrides(workout)
            // Renders with localOnly set, after the overrides are applied.
            refreshWorkout(true)
        }
    }

    /** A chooser failure shows the error; a selection is the fragment's (it starts the upload service). */
    fun uploadAttachment(result: Any?) {
        // Any other result, including null, is ignored here.
        if (result is ChooserFailure) mutableEvents.value = WorkoutErrorResult(result.throwable, false)
    }
}
