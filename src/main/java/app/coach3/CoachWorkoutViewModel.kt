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
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.activity.presentation.data.WarmUpOrCoolDown
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel
import workout.WorkoutStatus
import app.coach.model.EditExerciseGroup

class CoachWorkoutViewModel(
    val workoutRepository: CoachRepository,
    internal val workoutStore: CoachRepositoryFacade,
    private val navigator: SessionStorage,
    stateSource: StateSource,
) : BaseViewModel(stateSource) {

    /**
     * The state starts at ExerciseListEmpty, so observers get an empty-list state before any
     * workout has been fetched.
     */
    val uiState = MutableLiveData<ExerciseUiState>(ExerciseListEmpty.INSTANCE)

    /**
     * The identity map gives callers a read-only view of uiState, so only this class can set
     * values.
     */
    val uiStateLiveData = uiState.map { it }

    /** The workout's day as the date sheet shows it (MONTH_DAY_YEAR_FORMAT). */
    var selectedName: String? = null
    var workoutId: Long? = null

    /** The client whose workout is edited; each reload of the workout reads it. */
    var clientId: Long = 0L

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

    fun fetchWorkout(workoutId: Long, clientId: Long, delay: Long, showLoading: Boolean) {
        // setValue must run on the main thread, so the loading state is applied before the
        // coroutine starts.
        if (showLoading) uiState.value = ExerciseListEmpty.INSTANCE
        viewModelScope.launch(dispatchers.io()) {
            coachWorkoutUiModel = workoutStore.runWithDispatcher(workoutId, clientId)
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
        uiState.postValue(ExerciseListEmpty.INSTANCE)
        viewModelScope.launch(dispatchers.io()) {
          val result = runCatching { workoutStore.deleteWorkout(id) }.isSuccess
            if (result) {
                coachWorkoutUiModel = workoutStore.runWithDispatcher(coachWorkoutUiModel.id, clientId)
                uiState.postValue(ShowExercisesForEdit(coachWorkoutUiModel))
            } else {
                uiState.postValue(Failure(RuntimeException("Logic error])")))
            }
        }
    }

    /** Saves the name and instructions of the workout's item, then reloads the client's workout. */
    fun updateWorkoutItem(
        workoutId: Long,
        name: String,
        instructions: String,
        workoutItemId: Long,
        clientId: Long
    ) {
        viewModelScope.launch(dispatchers.io()) { saveInstructionsCoroutine(this@CoachWorkoutViewModel, workoutItemId, name, instructions, workoutId, clientId) }
    }

    /** A new workout (the edited model's day, warm-up and cool-down) with the exercises, for the client. */
    fun createWorkout(exercises: List<LibraryExerciseUiModel>, clientId: Long) {
        uiState.value = ExerciseListEmpty.INSTANCE
        viewModelScope.launch(dispatchers.io()) { SaveCoachWorkoutJob(this@CoachWorkoutViewModel, exercises, clientId)() }
    }

    /** Saves the warm-up's or the cool-down's instructions, with both sides' linked videos. */
    suspend fun saveWarmUpOrCoolDown(
        warmUpOrCoolDown: WarmUpOrCoolDown,
        workoutId: Long,
        cooldownVideos: List<SelectedExerciseDto>?,
        warmupVideos: List<SelectedExerciseDto>?,
    ) = LoadWarmUpOrCoolDownJob(warmUpOrCoolDown, this, workoutId, cooldownVideos, warmupVideos)()

    /** Shows the metric that a workout item records (ShowAssessments). */
    fun fetchAssessment(assessmentId: Long) {
        viewModelScope.launch(dispatchers.io()) {
            uiState.postValue(ShowAssessments(workoutStore.getAssessment(assessmentId)))
        }
    }

    fun emitCurrentWorkout(){
        // Both values are set synchronously, so observers receive ExerciseListEmpty and then
        // ShowExercisesForEdit, in that order. This must run on the main thread.
        uiState.value = ExerciseListEmpty.INSTANCE
        uiState.value = ShowExercisesForEdit(coachWorkoutUiModel)
    }

    fun setLoadingState() {
        uiState.postValue(NewExercisesCreated(false))
    }

    override fun onError(error: Throwable) {
        uiState.postValue(Failure(error))
    }

    /** Clears a shown failure; any other state stays (the screens call this after each state). */
    fun dismissError() {
        if (uiState.value is Failure) uiState.postValue(VoidState.INSTANCE)
    }

    /**
     * Wrappers and compact groups each hold one item, while circuits are searched item by item.
     * The first match in group order is returned, and null if nothing matches.
     */
    fun findWorkoutItem(workoutItemId: Long?): CoachEditExerciseOrCircuitUiModel? {
        coachWorkoutUiModel.editExerciseGroups.forEach {
            val item = when (it){
                is CoachEditExerciseWrapper -> it.editExerciseUiModel
                is CompactExerciseGroup -> it.editExerciseUiModel
                is CircuitItem -> it.exercises.firstOrNull{ item -> item.workoutItemId == workoutItemId}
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
        workoutId: Long,
        clientId: Long,
        delay: Long = 0L,
        showLoading: Boolean = true
    ) {
        fetchWorkout(workoutId, clientId, delay, showLoading)
    }

    /** Loads the client's workout into the editor. */
    fun refreshWorkout(workoutId: Long, clientId: Long) {
        this.clientId = clientId
        refreshWorkoutDetails(workoutId, clientId, showLoading = true)
    }

    fun saveWorkoutItems(ids: List<Long?>, includeCommentsUpdate: Boolean) {
        uiState.postValue(ExerciseListEmpty.INSTANCE)
        viewModelScope.launch(dispatchers.io()) {
            // Null ids are skipped and the rest are marked read one after another.
            // ExerciseStateCleared is posted only after every call has returned.
            ids.forEach {
                if (it != null) {
                    workoutRepository.markNotificationRead(it, includeCommentsUpdate)
                }
            }
            uiState.postValue(ExerciseStateCleared.INSTANCE)
        }
    }


    /**
     * Saves the rows in this order from position 0, each superset's exercises linked but the last,
     * then reloads the workout.
     */
    fun setLinkedExercises(groups: List<EditExerciseGroup>) {
        uiState.value = ExerciseListEmpty.INSTANCE
        viewModelScope.launch(dispatchers.io()) {
            SetLinkedExercisesJob(groups, this@CoachWorkoutViewModel, coachWorkoutUiModel.id, 0)()
            coachWorkoutUiModel = workoutStore.runWithDispatcher(coachWorkoutUiModel.id, clientId)
        }
    }

    /** Deletes the items of the group at position (a superset's exercises), then the group. */
    fun reorderItems(position: Int, items: List<Long>) {
        // setValue requires the main thread; the sync job runs afterwards on the IO dispatcher.
        uiState.value = ExerciseListEmpty.INSTANCE
        viewModelScope.launch(dispatchers.io()) { SyncWorkoutsJob(items, this@CoachWorkoutViewModel, position).run() }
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
         * Returns a new list of the videos as the server takes them, so changing it leaves the
         * model's list intact.
         */
        fun CoachWorkoutViewModel.getWarmupLinkedVideos(): ArrayList<SelectedExerciseDto>? {
            return coachWorkoutUiModel.warmup.linkedVideos?.let {
                ArrayList(it.toSelectedExercises())
            }
        }

        fun CoachWorkoutViewModel.getCooldownLinkedVideos(): ArrayList<SelectedExerciseDto>? {
            return coachWorkoutUiModel.cooldown.linkedVideos?.let {
                ArrayList(
                    it.toSelectedExercises()
                )
            }
        }

        fun List<LinkedVideoUiModel>.toSelectedExercises() = map { SelectedExerciseDto(it.videoId, it.videoName) }

        /** Copies of the videos, so the model's list never shares an element with the caller's. */
        fun List<LinkedVideoUiModel>.deepCopy() = map { it.copy() }

        /**
         * Positions count up from startPos + 1. For example, startPos 3 with three exercises gives
         * positions 4, 5 and 6, and all items carry the same workoutId.
         */
        fun CoachWorkoutViewModel.createExerciseWorkoutItems(id: Long?, selection: List<LibraryExerciseUiModel>, startPos: Int) =
                ArrayList<WorkoutItemData>().also { arrayList ->
                    var currentPos = startPos

                    selection.forEach {
                        val data = WorkoutItemData(
                                workoutId = id,
                                exerciseId = it.id,
                                name = it.exerciseName.toString(),
                                state = WorkoutStatus.Pending.state,
                                position = ++currentPos,
                                isCircuit = false,
                        )
                        arrayList.add(data)
                    }
                }

        /**
         * Builds one circuit item at position 0. Its linked exercises come from selectedVideos as
         * they are at the moment of the call.
         */
        fun CoachWorkoutViewModel.createSingleWorkoutItem(name: String, instructions: String) =
                ArrayList<WorkoutItemData>().also { arrayList ->

                    val linkedVideoUiModels = selectedVideos.map { SelectedExerciseDto(id = it.videoId, name = it.videoName) }

                    val data = WorkoutItemData(
                            exerciseId = null,
                            name = name,
                            info = instructions,
                            state = WorkoutStatus.Pending.state,
                            position = 0,
                            isCircuit = true,
                            selectedExercises = linkedVideoUiModels
                    )
                    arrayList.add(data)

                }

        fun refreshWorkout(vm: CoachWorkoutViewModel, workoutId: Long, clientId: Long) {
            vm.refreshWorkout(workoutId, clientId)
        }
    }
}
