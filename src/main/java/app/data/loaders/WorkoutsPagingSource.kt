/*
 * Supplies Paging with a client's workouts between optional start and end dates, 25 per page and
 * ordered by due date descending. Each load sends one query built from the page key, maps a
 * successful response to workout UI models and turns a Failure or a thrown exception into
 * LoadResult.Error.
 */
package app.data.loaders

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.service.CoachApi
import app.result.Failure
import app.result.Success
import app.network.handleResponse
import app.util.toWorkoutItems
import coach.clients.ui.CaltaDorWorkoutUiModel

/**
 * [PagingSource] that loads a client's workouts between [startDate] and [endDate], latest due date first.
 */
class WorkoutsPagingSource(
    private val clientId: Long,
    private val startDate: String?,
    private val endDate: String?,
    private val caltaDorApi: CoachApi
) : PagingSource<Int, CaltaDorWorkoutUiModel>() {

    override fun getRefreshKey(state: PagingState<Int, CaltaDorWorkoutUiModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // This return exits getRefreshKey itself; a null anchor position or no nearby page
            // gives null, and load then starts again at page 1.
            return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CaltaDorWorkoutUiModel> = try {
        val position = params.key ?: 1
        val options = mapOf(
            "client_id" to clientId.toString(),
            "page" to position.toString(),
            "per_page" to "25",
            "start_date" to startDate.orEmpty(),
            "end_date" to endDate.orEmpty(),
            "order" to "due:desc"
        )
        val result = handleResponse(caltaDorApi.fetchWorkouts(options)) { Success(it) }
        when (result) {
            is Success -> {
                val data = result.value.toWorkoutItems()
                val pages = result.value.meta?.totalPages

                LoadResult.Page(
                    data = data,
                    prevKey = if (position == 1) {
                        null
                    } else {
                        position.minus(1)
                    },
                    nextKey = if (pages == 0 || position == pages) {
                        null
                    } else {
                        position.plus(1)
                    }
                )
            }

            is Failure -> LoadResult.Error(result.exception)
        }
    } catch (exception: Exception) {
        // Catching here keeps a network or mapping exception inside the paging result, so it does
        // not escape load.
        LoadResult.Error(exception)
    }
}
