/*
 * Supplies Paging with pages of a coach's active clients, keyed by a 1-based page number. load
 * fetches one page with a fixed query, maps it to UI models and derives the neighbouring keys from
 * the page number and the reported total; getRefreshKey picks the page to reload near the scroll
 * position.
 */
package app.data.loaders

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.service.CoachApi
import app.result.Failure
import app.result.Success
import app.network.handleResponse
import coach.clients.ui.TrainerClientsUiModel
import mapping.toSerializable

/**
 * [PagingSource] that loads the active clients page by page.
 * @param coachId used as fetch params
 */
class CaltaDorPagingSource(private val coachId: Int, private val caltaDorApi: CoachApi) :
    PagingSource<Int, TrainerClientsUiModel>() {

    override fun getRefreshKey(state: PagingState<Int, TrainerClientsUiModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own key from a neighbour: prevKey 2 gives 3, and a first
            // page with prevKey null and nextKey 2 gives 1.
            return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TrainerClientsUiModel> = try {
        // A null key means the first load, which starts at page 1.
        val dataPosition = params.key ?: 1
        val result = handleResponse(
            caltaDorApi.fetchTrainerClients(
                coachId,
                buildPageQuery(dataPosition).toMutableMap()
            )
        ) { Success(it) }
        when (result) {
            is Success -> {
                val data = result.value.toSerializable()
                val pages = result.value.meta?.totalPages

                LoadResult.Page(
                    data = data,
                    prevKey = if (dataPosition == 1) {
                        null
                    } else {
                        dataPosition.minus(1)
                    },
                    nextKey = if (pages == 0 || dataPosition == pages) {
                        null
                    } else {
                        dataPosition.plus(1)
                    }
                )
            }

            is Failure -> LoadResult.Error(result.exception)
        }
    } catch (exception: Exception) {
        LoadResult.Error(exception)
    }

    private companion object {
        /**
         * Each request asks for 25 active clients sorted by first name and then last name, copied
         * into a fresh mutable map for the call.
         */
        fun buildPageQuery(page: Int) = mapOf(
            "state" to "active",
            "page" to page.toString(),
            "per_page" to "25",
            "sort" to "first_name:asc,last_name:asc"
        )
    }
}
