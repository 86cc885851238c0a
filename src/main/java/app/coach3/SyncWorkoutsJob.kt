package app.coach3

import app.coach2.CoachWorkoutRepository
import kotlinx.coroutines.withContext

class SyncWorkoutsJob(
    private val ids: List<Number>,
    private val viewModel: CoachWorkoutViewModel,
    private val position: Int,
) {

    internal suspend fun run() {
        // Ids are deleted one at a time. An empty list deletes nothing but still posts
        // ExerciseStateReset.
        ids.forEach { id ->
            val longId = id.toLong()
            val workoutStore = viewModel.workoutStore as CoachWorkoutRepository
            workoutStore.deleteWorkout(longId)
        }
        viewModel.uiState.postValue(ExerciseStateReset.INSTANCE)
        val scope = viewModel.stateHelper.primarySource()
        // The item removal runs in the stateHelper context, after ExerciseStateReset is posted.
        withContext(scope) {
            RemoveWorkoutItemJob(viewModel, position).run()
        }
    }
}
