/*
 * Loads one page of workouts and turns the result into a state posted on the view model. With
 * ascending set, it asks the repository for items from today onward in ascending order. Otherwise
 * it asks for the whole month of the selected date, or of today, in descending order. Each
 * returned item is written into that direction's map in the view model. The posted LoadedState is
 * then built from those maps, not from this page alone.
 */
package workouts.viewmodel

import app.result.Outcome
import app.result.Success
import co.mellalin.workouts.data.WorkoutUiModel
import co.mellalin.workouts.data.WorkoutsResponse
import co.mellalin.workouts.data.from
import kotlinx.coroutines.CoroutineScope
import org.joda.time.LocalDate
import workout.WorkoutDetails
import workout2.WorkoutRepository

class LoadWorkoutsPage(private val ascending: Boolean,
                       val viewModel: WorkoutsViewModel,
                       val page:Int) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    val result = when {
      !ascending -> {
        // Day 1 of the month that holds the selected date; lastDay steps to day 1 of the next
        // month and back one day, so any day in a 30-day month gives days 1 to 30.
        val firstDay = LocalDate(viewModel.selectedDate ?: viewModel.today).withDayOfMonth(1)
        val lastDay = firstDay.plusMonths(1).withDayOfMonth(1).minusDays(1)

        viewModel.repository.fetchWorkouts(
                startDate = firstDay,
                endDate = lastDay,
                order = "desc",
                page = page,
                pageSize = viewModel.pageSize)
      }

      else -> {

        viewModel.repository.fetchWorkouts(
                startDate = viewModel.today,
                endDate = WorkoutRepository.FAR_FUTURE_DATE,
                order = "asc",
                page = page,
                pageSize = viewModel.pageSize
        )
      }
    }

    // Any other result, or a Success whose value is not a WorkoutsResponse, ends in FailureState.
    if (result is Success<*>) {
      (result.value as? WorkoutsResponse)?.apply {
        val meta = this.meta
        val primaryMap: MutableMap<Long, WorkoutDetails>
        val secondaryMap: MutableMap<Long, WorkoutDetails>
        // The meta is kept per direction so that loadNextPage knows which page this direction has
        // reached.
        if (ascending) {
          viewModel.latestMeta = meta
          primaryMap = viewModel.ascendingItems
          secondaryMap = viewModel.descendingItems
        } else {
          viewModel.olderMeta = meta
          primaryMap = viewModel.descendingItems
          secondaryMap = viewModel.ascendingItems
        }

        workouts.forEach { dto ->
          val uiModel = WorkoutUiModel.from(dto, this)
          val details = WorkoutDetails(uiModel, todayProvider = viewModel.todayProvider)
          primaryMap[dto.id] = details
          // The other map is only refreshed, never extended, so an item appears in the other list
          // only if that list already loaded it.
          if (secondaryMap.containsKey(dto.id)){
            secondaryMap[dto.id] = details
          }
        }

        //In descending order with fewer than 5 selected items and more pages left, load the next page instead
        if (!ascending && meta != null && meta.page < meta.totalPages) {
          val selectedItems = viewModel.selectedItems()
          if (selectedItems.isEmpty() || selectedItems.size < 5) {
            // loadNextPage returns null only when its direction's meta is already at the last
            // page; in that case this load ends in FailureState.
            if(viewModel.loadNextPage() != null) return
            viewModel.state.postValue(FailureState(null))
            return
          }
        }

        val items = if (ascending) {
          viewModel.unselectedItems()
        } else {
          viewModel.selectedItems()
        }
        // With meta at page 2 of 3 this is true; a missing meta gives false.
        val hasMoreData = meta != null && meta.page < meta.totalPages
        val monthHeader = viewModel.monthHeader(ascending)
        // In descending mode the date reload button shows when the selected month is not later
        // than today's month.
        viewModel.state.postValue(LoadedState(
          workouts = items,
          hasMoreData = hasMoreData,
          isAscending = ascending,
          monthHeader =  monthHeader,
          showDateReloadButton = !ascending && (viewModel.selectedDate ?: viewModel.today) < viewModel.today.withDayOfMonth(1).plusMonths(1)))
      } ?: run {
        viewModel.state.postValue(FailureState(null))
      }
    } else {
      viewModel.state.postValue(FailureState((result as? Outcome<*>)?.exception))
    }
  }
}
