package app.lannotia

import app.api.CoachWorkoutApi
import app.network.handleResponse
import app.result.NetworkError
import app.result.NetworkSuccess

class WorkoutPagingSource(
    private val query: String?,
    private val coachWorkoutApi: CoachWorkoutApi,
) : d7.h4_2<Int, CoachNewCommentExerciseItemUiModel>() {

    override suspend fun load(params: d7.d4_2<Int>) = try {
        // The first load has no key, so pages start at 1.
        val page = params.a() ?: 1
        val queryParams = mapOf(
            "page" to page.toString(),
            "per_page" to "25",
            "sort" to "exercise_name:asc",
            "query" to query,
        )
        val response = coachWorkoutApi.fetchWorkouts(queryParams)

        val result = handleResponse(response) { it }

        when (result) {
            is NetworkSuccess -> {
                val data = result.value
                val exercises = data.exercises
                // Use totalPages from meta to determine if there are more pages
                val totalPages = data.meta?.totalPages
                // Paging stops when totalPages is 0 or this page is the last one; page 2 of 3
                // gives 3, page 3 of 3 gives null. With no meta, totalPages is null and a next
                // page is always offered.
                val nextKey = if (totalPages != 0 && page != totalPages) {
                    page + 1
                } else {
                    null
                }
                d7.f4_2<Int, CoachNewCommentExerciseItemUiModel>(
                    m8.f_2.m0(exercises),
                    if (page == 1) null else (page - 1),
                    nextKey
                )
            }
            is NetworkError -> {
                d7.e4_2<Int, CoachNewCommentExerciseItemUiModel>(result.exception)
            }
        }
    } catch (e: Exception) {
        // Exceptions thrown while loading become an error result instead of propagating.
        d7.e4_2<Int, CoachNewCommentExerciseItemUiModel>(e)
    }

    override fun getRefreshKey(state: d7.i4_2<Int, CoachNewCommentExerciseItemUiModel>): Int? {
        val anchorPosition = state.b ?: return null
        val closestPage = state.a(anchorPosition)
        // Adds one to G, or failing that subtracts one from H; null when neither is set.
        return closestPage?.G?.let { it + 1 } ?: closestPage?.H?.minus(1)
    }
}
