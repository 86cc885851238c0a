/*
 * Fetches warm-up or cool-down details for a workout and posts them as
 * WorkoutWarmUpCoolDownUpdated, or posts Failure on any exception.
 */
package app.coach3

import co.mellalin.activity.presentation.data.WarmUpOrCoolDown
import co.mellalin.workouts.data.SelectedExerciseDto

internal class LoadWarmUpOrCoolDownJob(
    private val warmUpOrCoolDown: WarmUpOrCoolDown,
    private val viewModel: CoachWorkoutViewModel,
    private val workoutId: Long,
    private val exercises: List<SelectedExerciseDto>?,
    private val circuitExercises: List<SelectedExerciseDto>?,
) {
    suspend operator fun invoke() {
        try {
            // The variant picks the store call: WARMUP passes its warm-up instructions to
            // getWorkoutSubtitle and COOLDOWN passes its cool-down instructions to getWorkoutNote.
            // Both get the same exercise and circuit lists, either of which may be null.
            val details = when (warmUpOrCoolDown) {
                is WarmUpOrCoolDown.WARMUP -> {
                    viewModel.workoutStore.getWorkoutSubtitle(
                        workoutId,
                        warmUpOrCoolDown.warmup.instructions,
                        exercises,
                        circuitExercises,
                    )
                }
                is WarmUpOrCoolDown.COOLDOWN -> {
                    viewModel.workoutStore.getWorkoutNote(
                        workoutId,
                        warmUpOrCoolDown.cooldown.instructions,
                        exercises,
                        circuitExercises,
                    )
                }
            }

            // Both branches produce the value posted here, so the observer handles one state type
            // for either case.
            viewModel.uiState.postValue(WorkoutWarmUpCoolDownUpdated(details))
        } catch (e: Exception) {
            viewModel.uiState.postValue(Failure(e))
        }
    }
}
