package app.lannotia

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.CoachWorkoutApi
import app.coach.model.LibraryExerciseUiModel
import app.network.handleResponse
import app.result.Failure
import app.result.Success

/** The coach's exercise library, 25 exercises a page by name, those matching [query] when it is given. */
class WorkoutPagingSource(
    private val query: String?,
    private val coachWorkoutApi: CoachWorkoutApi,
) : PagingSource<Int, LibraryExerciseUiModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LibraryExerciseUiModel> = try {
        // The first load has no key, so pages start at 1.
        val page = params.key ?: 1
        val queryParams = mapOf(
            "page" to page.toString(),
            "per_page" to "25",
            "sort" to "exercise_name:asc",
            "query" to query,
        ).filterValues { it != null }.mapValues { it.value!! }
        val response = coachWorkoutApi.fetchWorkouts(queryParams)

        val result = handleResponse(response) { Success(it) }

        when (result) {
            is Success -> {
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
                LoadResult.Page(
                    exercises.map { LibraryExerciseUiModel(it.id, it.exerciseName, it.description, it.url, it.attachments, false) },
                    if (page == 1) null else (page - 1),
                    nextKey
                )
            }
            is Failure -> {
                LoadResult.Error(result.exception)
            }
        }
    } catch (e: Exception) {
        // Exceptions thrown while loading become an error result instead of propagating.
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<Int, LibraryExerciseUiModel>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val closestPage = state.closestPageToPosition(anchorPosition)
        // Adds one to the previous key, or failing that subtracts one from the next key; null
        // when neither is set.
        return closestPage?.prevKey?.let { it + 1 } ?: closestPage?.nextKey?.minus(1)
    }
}
