package app.coach3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.auth.SessionStorage
import app.coach.model.CircuitItem
import app.coach.model.CoachEditExerciseWrapper
import app.coach.model.CoachWorkoutUiModel
import app.coach.model.CompactExerciseGroup
import app.coach.model.LibraryExerciseUiModel
import app.coach2.CoachRepository
import app.coach2.CoachRepositoryFacade
import app.coach2.CoachRepositoryFacadeImpl
import app.lannotia.UploadFilter
import app.ui.IoDispatchers
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.CommentGroupId
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel
import workout.WorkoutStatus

class CoachWorkoutViewModel(
    val workoutRepository: CoachRepository,
    private val workoutStore: CoachRepositoryFacade,
    private val navigator: SessionStorage,
    stateSource: StateSource,
) : BaseViewModel(stateSource) {

    /**
     * The state starts at ExerciseListEmpty, so observers get an empty-list state before any
     * workout has been fetched.
     */
    val uiState = MutableLiveData<ExerciseUiState>(ExerciseListEmpty)

    /**
     * The identity map gives callers a read-only view of uiState, so only this class can set
     * values.
     */
    val uiStateLiveData = uiState.map { it }

    var selectedName: String? = null
    var workoutId: Long? = null

    /**
     * Set only when fetchWorkout completes; addExercises, deleteWorkoutItem, emitCurrentWorkout
     * and the comment and warmup helpers throw UninitializedPropertyAccessException if they run
     * before that.
     */
    lateinit var coachWorkoutUiModel: CoachWorkoutUiModel

    var uploads: List<Upload> = emptyList()

    /**
     * The flow takes the list held at construction; assigning a new list to uploads later does not
     * change this flow's value.
     */
    val uploadsState = MutableStateFlow(uploads)

    val selectedVideos = ArrayList<LinkedVideoUiModel>()

    fun addExercises(selectedExercises: List<SelectedExerciseDto>, position: Long) {
        uiState.postValue(LoadingStateForAddExercises(false))
        viewModelScope.launch(IoDispatchers) {
            val result = workoutStore.createWorkoutItems(position, selectedExercises)
            // On success the cached model is shown again; on failure the whole workout is fetched
            // again from the store.
            if (result) {
                emitCurrentWorkout()
            } else {
                refreshWorkoutDetails(coachWorkoutUiModel.notificationId, coachWorkoutUiModel.workoutId)
            }
        }
    }

    fun addUpload(upload: Upload) {
        // Requires workoutStore to be a CoachRepositoryFacadeImpl; any other implementation throws
        // ClassCastException here.
        val store = workoutStore as CoachRepositoryFacadeImpl
        store.commentStore.comments.removeAll(UploadFilter(upload, 0))
        store.uploadManager.enqueue(upload)
    }

    fun fetchWorkout(notificationId: Long, workoutId: Long, delay: Long, showLoading: Boolean) {
        // setValue must run on the main thread, so the loading state is applied before the
        // coroutine starts.
        if (showLoading) uiState.value = ExerciseListEmpty
        viewModelScope.launch(IoDispatchers) {
            coachWorkoutUiModel = workoutStore.fetchCoachWorkout(notificationId, workoutId)
            // A positive delay is passed to saveWorkoutItems as the only id, with comment updates
            // included. That call starts its own coroutine and is not awaited, so its states can
            // be posted before or after CoachWorkoutDetails.
            if (delay > 0) {
                saveWorkoutItems (listOf(delay), true)
            }
            publishWorkoutDetails()
        }
    }

    fun publishWorkoutDetails(){
        uiState.postValue(CoachWorkoutDetails(coachWorkoutUiModel))
    }

    fun deleteWorkoutItem(id: Long) {
        // The list is cleared first; after a successful delete, the refetch replaces the model
        // rather than editing it locally.
        uiState.postValue(ExerciseListEmpty)
        viewModelScope.launch(IoDispatchers) {
          val result = workoutStore.deleteWorkoutItem(id)
            if (result) {
                refreshWorkoutDetails(coachWorkoutUiModel.notificationId, coachWorkoutUiModel.workoutId)
            } else {
                uiState.postValue(Failure(RuntimeException("Logic error])")))
            }
        }
    }

    fun updateWorkoutItem(
        workoutItemId: Long,
        name: String,
        instructions: String,
        exerciseId: Long,
        videoId: Long
    ) {
        viewModelScope.launch(IoDispatchers) { SaveInstructionsCoroutine(this@CoachWorkoutViewModel, exerciseId, name, instructions, workoutItemId, videoId).saveWorkoutItem() }
    }

    fun emitCurrentWorkout(){
        // Both values are set synchronously, so observers receive ExerciseListEmpty and then
        // ShowExercisesForEdit, in that order. This must run on the main thread.
        uiState.value = ExerciseListEmpty
        uiState.value = ShowExercisesForEdit(coachWorkoutUiModel)
    }

    fun setLoadingState() {
        uiState.postValue(NewExercisesCreated(false))
    }

    fun moveWorkoutItem(workoutItemId: Long, findPosition: Long) {
       viewModelScope.launch(IoDispatchers) { UpdateCoachWorkoutJob(this@CoachWorkoutViewModel, workoutItemId, findPosition).invoke() }
    }

    override fun onError(error: Throwable) {
        uiState.postValue(Failure(error))
    }

    fun dismissError() {
        uiState.postValue(VoidState)
    }

    /**
     * Wrappers and compact groups each hold one item, while circuits are searched item by item.
     * The first match in group order is returned, and null if nothing matches.
     */
    fun findWorkoutItem(workoutItemId: Long?): CoachEditExerciseOrCircuitUiModel? {
        coachWorkoutUiModel.editExerciseGroups.forEach {
            val item = when (it){
                is CoachEditExerciseWrapper -> it.editExerciseUiModel
                is CompactExerciseGroup -> it.exerciseUiModel
                is CircuitItem -> it.items.firstOrNull{ item -> item.workoutItemId == workoutItemId}
            }
            if (item?.workoutItemId == workoutItemId) return item

        }
        return null
    }

    /**
     * A delay of 0 skips marking a notification read, and showLoading resets the list to empty
     * first.
     */
    fun refreshWorkoutDetails(
        notificationId: Long,
        workoutId: Long,
        delay: Long = 0L,
        showLoading: Boolean = true
    ) {
        fetchWorkout(notificationId, workoutId, delay, showLoading)
    }

    fun refreshCommentList() {
        updateCommentList(coachWorkoutUiModel)
    }

    private fun updateCommentList(workoutUiModel: CoachWorkoutUiModel) {
        val prevComments = workoutUiModel.comments
        // Only stored comments for this workout are used. They are placed ahead of the comments
        // already on the model.
        val dtoComments = (workoutStore as CoachRepositoryFacadeImpl).commentStore.comments
            .filter { it.workoutId == workoutUiModel.workoutId }
        val newModels = dtoComments.mapFromData()
        val allComments = newModels + prevComments
        allComments.forEach { commentUiModel ->
            if (commentUiModel.timeAgo == null) {
                val refs = uploads.filter { (it.groupId as? CommentGroupId)?.key()?.id == commentUiModel.commentId }
                if (refs.isNotEmpty()) {
                    commentUiModel.uploads = refs
                }
            }
        }
        uiState.postValue(ShowWorkoutComments(allComments))
    }

    fun saveWorkoutItems(ids: List<Long?>, includeCommentsUpdate: Boolean) {
        uiState.postValue(ExerciseListEmpty)
        viewModelScope.launch(IoDispatchers) {
            // Null ids are skipped and the rest are marked read one after another.
            // ExerciseStateCleared is posted only after every call has returned.
            ids.forEach {
                if (it != null) {
                    workoutRepository.markNotificationRead(it, includeCommentsUpdate)
                }
            }
            uiState.postValue(ExerciseStateCleared)
        }
    }


    fun reorderItems(workoutId: Int, items: List<WorkoutItemData>) {
        // setValue requires the main thread; the sync job runs afterwards on IoDispatchers.
        uiState.value = ExerciseListEmpty
        viewModelScope.launch(IoDispatchers) { SyncWorkoutsJob(items, this@CoachWorkoutViewModel, workoutId).invoke() }
    }

    companion object {

        /**
         * Instructions are replaced, with an empty default. New videos are deep-copied and
         * appended, and distinct() keeps the first equal entry. If the existing list is null, it
         * stays null and no videos are added.
         */
        fun CoachWorkoutViewModel.setWarmupDetails(warmupInstructions: String = "", linkedVideos: List<LinkedVideoUiModel> = emptyList()) {
            coachWorkoutUiModel.warmup.instructions = warmupInstructions
            val updatedVideos = coachWorkoutUiModel.warmup.linkedVideos
                    ?.toMutableList()
                    ?.let {
                        it.addAll(linkedVideos.deepCopy())
                        it.distinct()
                    }
            coachWorkoutUiModel.warmup.linkedVideos = updatedVideos

        }

        fun CoachWorkoutViewModel.setCooldownDetails(cooldownInstructions: String = "", linkedVideos: List<LinkedVideoUiModel> = emptyList()) {

            coachWorkoutUiModel.cooldown.instructions = cooldownInstructions
            val updatedVideos =    coachWorkoutUiModel.cooldown.linkedVideos
                    ?.toMutableList()
                    ?.let {    it.addAll(linkedVideos.deepCopy())
                        it.distinct()
                    }

            coachWorkoutUiModel.cooldown.linkedVideos = updatedVideos
        }

        /**
         * Returns a new list, so changing it leaves the model's list intact; the elements
         * themselves are shared.
         */
        fun CoachWorkoutViewModel.getWarmupLinkedVideos(): ArrayList<LinkedVideoUiModel>? {
            return coachWorkoutUiModel.warmup.linkedVideos?.let {
                ArrayList(it)
            }
        }

        fun CoachWorkoutViewModel.getCooldownLinkedVideos(): ArrayList<LinkedVideoUiModel>? {
            return coachWorkoutUiModel.cooldown.linkedVideos?.let {
                ArrayList(
                    it
                )
            }
        }

        /**
         * Positions count up from startPos + 1. For example, startPos 3 with three exercises gives
         * notificationIds 4, 5 and 6, and all items carry the same exerciseId.
         */
        fun createExerciseWorkoutItems(vm: CoachWorkoutViewModel, id: Long?, selection: List<LibraryExerciseUiModel>, startPos: Int) =
                ArrayList<WorkoutItemData>().also { arrayList ->
                    var currentPos = startPos

                    selection.forEach {
                        val data = WorkoutItemData(
                                exerciseId = id,
                                imageUrl = it.exerciseId,
                                headline = it.exerciseName.toString(),
                                status = WorkoutStatus.Pending.state,
                                notificationId = ++currentPos,
                                isSection = false,
                                isOnline = false
                        )
                        arrayList.add(data)
                    }
                }

        /**
         * Builds one section item with notificationId 0. Its linked exercises come from
         * selectedVideos as they are at the moment of the call.
         */
        fun createSingleWorkoutItem(vm: CoachWorkoutViewModel, name: String, instructions: String) =
                ArrayList<WorkoutItemData>().also { arrayList ->

                    val linkedVideoUiModels = vm.selectedVideos.map { SelectedExerciseDto(id = it.videoId, headline = it.videoName) }

                    val data = WorkoutItemData(
                            exerciseId = null,
                            headline = name,
                            subText = instructions,
                            status = WorkoutStatus.Pending.state,
                            notificationId = 0,
                            isSection = true,
                            isOnline = false,
                            linkedExercises = linkedVideoUiModels
                    )
                    arrayList.add(data)

                }

        fun refreshWorkout(vm: CoachWorkoutViewModel, notificationId: Long, workoutId: Long) {
            vm.refreshWorkoutDetails(notificationId, workoutId, showLoading = true)
        }

        object ExerciseStateCleared : ExerciseUiState()
    }
}
