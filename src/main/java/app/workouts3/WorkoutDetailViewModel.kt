/*
 * Holds one workout and one of its items for the detail screen, and republishes both whenever that
 * item's uploads change. Construction finds the item by id, builds an upload stream filtered to
 * the item's group, and seeds uiState. init starts observing the stream and onCleared stops it.
 * The saveWorkoutItem and workoutAttachmentSync extensions write workout, workoutItem and uiState
 * directly.
 */
package app.workouts3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.support.mapLiveData
import app.upload.UploadQueue
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutItemGroupId
import co.mellalin.workouts.data.WorkoutUiModel
import co.mellalin.workouts.data.findWorkoutItem
import sources.StateSource
import viewmodel.BaseViewModel
import workout2.WorkoutRepository

class WorkoutDetailViewModel(
    workoutUiModel: WorkoutUiModel,
    workoutItemId: Long,
    val workoutRepository: WorkoutRepository,
    val uploadRepository: UploadQueue,
    stateSource: StateSource
) : BaseViewModel(stateSource) {
    var workout: WorkoutUiModel = workoutUiModel
    /**
     * checkNotNull throws IllegalStateException with this message when the id is not in the
     * workout.
     */
    var workoutItem: WorkoutItemDto = checkNotNull(
        workoutUiModel.findWorkoutItem(workoutItemId)
    ) {
        "Unable to find workoutItem with ID ${workoutItemId}"
    }
    var uploads: List<Upload> = emptyList()
    /**
     * Keeps only uploads whose groupId equals this item's WorkoutItemGroupId.
     */
    private val itemSource: LiveData<List<Upload?>> = WorkoutItemGroupId(workoutItemId).let { groupId ->
        uploadRepository.transformUploads { uploads -> uploads.filter { it.groupId == groupId } }
    }
    /**
     * Each change of the item's uploads re-emits the current item and workout with them.
     */
    private val itemObserver = Observer<List<Upload?>> {
        uploads = it.filterNotNull()
        // A finished upload is saved on the item: the repository holds its newest copy.
        workoutItem = workoutRepository.workoutItemsById[workoutItem.id] ?: workoutItem
        uiState.value = WorkoutDetailState(
            workoutItemJSON = workoutItem,
            workoutUiModel = workout,
            uploads = uploads,
            itemSaved = false,
            workoutCompleted = false
        )
    }
    /**
     * Seeded with no uploads, since uploads is still empty at construction.
     */
    val uiState = MutableLiveData<WorkoutDetailUiState>(
        WorkoutDetailState(
            workoutItemJSON = workoutItem,
            workoutUiModel = workout,
            uploads = uploads,
            itemSaved = false,
            workoutCompleted = false
        )
    )
    val uiStateSource = mapLiveData(uiState) { it }

    override fun onError(error: Throwable) {
        // Errors routed here carry true, while failed repository calls in the extensions pass
        // false.
        uiState.value = WorkoutDetailError(error, true)
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever holds the observer past the view model's life, so it must be removed
        // here.
        itemSource.removeObserver(itemObserver)
    }

    init {
        // This must stay after uiState's declaration, because observeForever can call the observer
        // at once when the stream already has a value, and the observer writes uiState.
        itemSource.observeForever(itemObserver)
    }
}
