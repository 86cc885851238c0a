package app.workout2

import co.mellalin.workouts.data.ExerciseDto
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import support.isVideoLink
import support.parseVideoLink
import util.ViewUtils

class WorkoutCacheRefresher(
    private val viewModel: WorkoutViewModel,
) {
    suspend operator fun invoke() {
        if (viewModel.workoutWrapper == null) return
        val wrapper = viewModel.getWorkoutWrapper()

        // A LinkedHashSet drops repeated exercise ids and keeps first-seen order.
        val videoExerciseIds = LinkedHashSet<Long>()
        wrapper.itemsById().values.forEach { itemWrapper ->
            videoExerciseIds.addAll(ViewUtils.exerciseIds(itemWrapper.workoutItem))
        }
        videoExerciseIds.addAll(wrapper.exerciseIdGroups.primaryIds())
        videoExerciseIds.addAll(wrapper.exerciseIdGroups.secondaryIds())

        val exerciseLibrary = mutableListOf<ExerciseDto>().apply {
            addAll(wrapper.exerciseSources.libraryExercises)
            addAll(wrapper.exerciseSources.customExercises)
            addAll(wrapper.exerciseSources.sharedExercises)
        }

        // Library, custom and shared exercises are searched in that order, and the first match
        // wins. Ids with no exercise or no video link are dropped.
        val urls = videoExerciseIds.mapNotNull { id ->
            exerciseLibrary.firstOrNull { it.id == id }?.videoUrl?.takeIf { isVideoLink(it) }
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
