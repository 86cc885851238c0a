/*
 * Copies the model, keeping its header and dropping workouts whose IDs are in ids.
 */
package app.workouts2

import coach.clients.ui.CaltaDorWorkoutUiModel

fun filterClientsCoroutine(ids: List<Long>, data: CaltaDorWorkoutUiModel) =
    with(data) {
        CaltaDorWorkoutUiModel(
            header,
            workoutList.filterNot { ids.contains(it.id) })
    }
