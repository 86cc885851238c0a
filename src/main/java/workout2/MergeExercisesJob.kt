package workout2

import ao.l
import co.mellalin.workouts.data.ExerciseDto
import gq.a0_2
import gq.z
import app.result.Failure
import app.result.Outcome
import app.result.Success

class MergeExercisesJob(
    private val repository: WorkoutRepository,
    private val chunks: List<List<Long>>,
) {

    suspend fun a0_2.merge(): Outcome<List<ExerciseDto>> {
        val results = z(
            *chunks.map {
                l { SideLoadExercisesJob(repository, it).run() }
            }.toTypedArray()
        )
        // One failed chunk fails the whole merge; its exception is returned and exercises from the
        // other chunks are dropped.
        results.firstOrNull { it is Failure }?.failureException?.let { return Failure(it) }
        // Exercises are concatenated in chunk order.
        return Success(results.flatMap { (it as? Success)?.value?.exercises ?: emptyList() })
    }
}
