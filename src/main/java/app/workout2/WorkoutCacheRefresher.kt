package app.workout2

import co.mellalin.workouts.data.ExerciseDto
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import app.support.isVimeoUrl
import support.parseVideoLink

class WorkoutCacheRefresher(
    private val viewModel: WorkoutViewModel,
) {
    suspend operator fun invoke() {
        if (!viewModel.hasWorkoutWrapper()) return
        val wrapper = viewModel.workoutWrapper

        // A LinkedHashSet drops repeated exercise ids and keeps first-seen order.
        val videoExerciseIds = LinkedHashSet<Long>()
        wrapper.groupedItems().values.forEach { itemWrapper ->
            videoExerciseIds.addAll(itemWrapper.workoutItemJSON.exerciseIds())
        }
        videoExerciseIds.addAll(wrapper.dto.warmupSelectedExercises.orEmpty().mapNotNull { it.id })
        videoExerciseIds.addAll(wrapper.dto.cooldownSelectedExercises.orEmpty().mapNotNull { it.id })

        val exerciseLibrary = mutableListOf<ExerciseDto>().apply {
            addAll(wrapper.uiModel.exercises)
            addAll(wrapper.uiModel.warmUpExercises)
            addAll(wrapper.uiModel.coolDownExercises)
        }

        // The items', warm-up and cool-down exercises are searched in that order, and the first
        // match wins. Ids with no exercise or no Vimeo link are dropped.
        val urls = videoExerciseIds.mapNotNull { id ->
            exerciseLibrary.firstOrNull { it.id == id }?.url?.takeIf { it.isVimeoUrl() }
        }

        val refreshedUserMap = coroutineScope {
            urls.mapNotNull { url ->
                url.parseVideoLink()?.parts?.firstOrNull()
            }.distinct().map { vimeoUrl ->
                async(viewModel.dispatchers.io()) {
                    ThumbnailUrlLoader(viewModel, vimeoUrl).invoke()
                }
            }.awaitAll()
        }.filterNotNull().toMap()

        // The lock is taken on the map that is being replaced.
        synchronized(viewModel.userMap) {
            viewModel.userMap = refreshedUserMap
        }
        viewModel.refreshWorkout(false)
    }
}
