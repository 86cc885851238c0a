/*
 * Removes every attachment whose URL matches the given MediaItem from the workout item, saves the
 * shortened list, and publishes the result on uiState. Matches are picked from the locally held
 * item. They are then removed from the repository's newer copy of that item when one exists, so
 * other changes made since are kept.
 */
package app.workouts3

import app.attachment.MediaItem
import co.mellalin.upload.AttachmentDto
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse

suspend fun WorkoutDetailViewModel.workoutAttachmentSync(attachmentFilter: MediaItem) {
    // get the attachments that match the filter
    val items: Array<AttachmentDto> = workoutItem.attachments.orEmpty().let { attachment ->
        attachment.mapNotNull {
            // takeIf with mapNotNull acts as a filter. A null attachment list gives an empty
            // array, so nothing is removed.
            it.takeIf {
                attachmentFilter.matches(it.attachmentUrl)
            }
        }.toTypedArray()
    }
    // get the latest workout item
    val changedItem = workoutItem.let { staleItem ->
        workoutRepository.workoutItemsById[staleItem.id] ?: staleItem
    }
    // filter out the matched attachments
    val newAttachments = changedItem.attachments.orEmpty().toTypedArray().filterNot {
        // Removal depends on AttachmentDto equality between the local and the newer copy.
        items.contains(it)
    }
    // send revised list to the repository
    val result = workoutRepository.updateItemExercises(
        changedItem,
        newAttachments
    )
    when (result) {
        is app.result.Success<*> -> {
            workout = workoutRepository.applyOverrides(workout) ?: workout
            // The returned item replaces workoutItem as it is, without carrying over any earlier
            // field.
            workoutItem = (result.value as SingleWorkoutItemRequestResponse).workoutItem
            // Unlike a status save, this state leaves both itemSaved and workoutCompleted false.
            uiState.value = WorkoutDetailState(workoutItem, workout, uploads, false, false)
        }

        is app.result.Failure -> {
            uiState.value = WorkoutDetailError(result.exception, false)
        }
    }
}
