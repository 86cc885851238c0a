/*
 * Holds the workout list state: two maps of WorkoutDetails keyed by id, one per direction, and a
 * LiveData that each load posts to. The maps are filled by LoadWorkoutsPage jobs launched on
 * viewModelScope. reload clears one direction and starts again at page 1, while loadNextPage
 * continues from the meta that the last page stored. newestFirst picks which direction both of
 * them use.
 */
package workouts.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.widget.DateFormats
import co.mellalin.workouts.data.MetaDto
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import sources.StateSource
import viewmodel.BaseViewModel
import workout.WorkoutDetails
import workout2.WorkoutRepository

class WorkoutsViewModel(val repository: WorkoutRepository, source: StateSource) : BaseViewModel(source) {
  var selectedDate: LocalDate? = null
  var latestMeta: MetaDto? = null
  var olderMeta: MetaDto? = null
  val todayProvider: () -> LocalDate = ::todayUtc
  /**
   * Read once at construction, so date ranges and month headers keep that day, while
   * WorkoutDetails receives the provider itself.
   */
  val today: LocalDate = todayProvider()
  val pageSize = 10

  val state: MutableLiveData<ContentState> = MutableLiveData(LoadingState)
  /**
   * The !! relies on state never being set to null.
   */
  val stateFlow: LiveData<ContentState> = state.map { it!! }

  /**
   * True selects the ascending load (today onward, latestMeta, ascendingItems); false selects the
   * monthly descending one.
   */
  var newestFirst = true

  val ascendingItems: MutableMap<Long, WorkoutDetails> = mutableMapOf()
  val descendingItems: MutableMap<Long, WorkoutDetails> = mutableMapOf()

  override fun onError(error: Throwable) {
    state.postValue(FailureState(error))
  }

  /**
   * A date is applied only when newestFirst is false; a null date keeps the previous selectedDate.
   */
  fun reload(date: LocalDate? = null) {
    state.value = LoadingState
    // A load still running (an earlier month, page or tab) stops, so it adds nothing to the list cleared here.
    viewModelScope.coroutineContext.cancelChildren()

    if (newestFirst) {
      latestMeta = null
      ascendingItems.clear()
    } else {
      date?.apply {
        selectedDate = this
      }
      olderMeta = null
      descendingItems.clear()
    }

    launchLoad(1, newestFirst)
  }

  /**
   * Formats the selected date, or today, as month and year; ascending lists get no header.
   */
  fun monthHeader(ascending: Boolean): Pair<String, LocalDate>? = when {
    ascending -> null
    else -> (selectedDate ?: today).let { selected ->
      Pair(selected.toString(DateFormats.MONTH_YEAR.value), selected)
    }
  }

  /**
   * Only overdue descending items, ordered by title; unselectedItems takes the non-overdue
   * ascending items ordered by date.
   */
  fun selectedItems() =
          descendingItems.values.filter { it.isOverdue }.sortedWith(WorkoutDetails.TITLE_SORTER)

  fun unselectedItems() =
          ascendingItems.values.filterNot { it.isOverdue }.sortedWith(WorkoutDetails.DATE_SORTER)

  /**
   * Returns the page launched and the item count up to it: meta at page 2 of 3 launches page 3 and
   * returns (3, 30), and no meta gives (1, 10); at the last page it posts the current list and
   * returns null.
   */
  fun loadNextPage(): Pair<Int, Int>? {
    state.postValue(LoadingState)

    val ascending = newestFirst
    val pointer = if (ascending) latestMeta else olderMeta

    return when {
      pointer == null -> {
        launchLoad(page = 1, ascending = ascending)
        Pair(1, pageSize)
      }
      pointer.page != pointer.totalPages -> {
        val nextPage = pointer.page + 1
        launchLoad(page = nextPage, ascending = ascending)
        Pair(nextPage, nextPage * pageSize)
      }
      else -> {
        state.postValue(LoadedState(
          workouts = if (ascending) unselectedItems() else selectedItems(),
          hasMoreData = false,
          isAscending = ascending
        ))
        null
      }
    }
  }

  private fun launchLoad(page: Int, ascending: Boolean) {
    viewModelScope.launch(
      // On the main thread, where reload clears the maps that each page is written into.
      context = dispatchers.primarySource(),
      block = LoadWorkoutsPage(ascending, this, page)
    )
  }
}
