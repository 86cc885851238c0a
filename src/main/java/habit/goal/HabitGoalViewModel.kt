/*
 * Holds the habit tracking sections for one date and reports progress to the screen through a
 * single stream of view states. Date selection and saves each run a repository call on the io
 * dispatcher, store the returned sections in trackingData and post an update state. A save first
 * builds a map of every habit's value from the current trackingData, so that data must already be
 * loaded for the other values to be sent. Errors passed to onError become a fatal Failure state.
 */
package habit.goal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.habit.HabitGoalMapLambda
import app.habit.HabitRepository
import app.habit.HabitTrackingRepository
import app.support.mapState
import sources.StateSource
import app.habit.model.HabitSections
import app.habit.model.HabitTrackingData
import app.widget.DateFormats
import com.mellalin.habittracker.presentation.data.HabitGoalUIModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.BaseViewModel

class HabitGoalViewModel(
    private val repository: HabitRepository,
    contextProvider: StateSource
) : BaseViewModel(contextProvider) {

    var trackingData: HabitSections? = null
    var uiModel: HabitGoalUIModel = HabitGoalUIModel()

    /**
     * Starts as LoadingState, so observers see loading before any data arrives.
     */
    private val events = MutableLiveData<HabitTrackerViewState>(LoadingState)
    val uiState = events.mapState { state -> MutableLiveData(state) }

    /**
     * Defaults to today; when null, getFormattedDate returns an empty string.
     */
    var selectedDate: LocalDate? = LocalDate.now()
    /**
     * Locale.US keeps any month or day names independent of the device locale.
     */
    private val dateFormatter =
        DateTimeFormatter.ofPattern(
            DateFormats.MONTH_DAY_YEAR_FORMAT.value,
            Locale.US
        )

    override fun onError(error: Throwable) {
        // postValue lets this be called from background threads.
        events.postValue(Failure(error))
    }

    fun getFormattedDate(): String =
        selectedDate?.format(dateFormatter) ?: ""

    // Sets the value of the matching task and returns every task's value keyed by its name.
    fun buildTaskValueMap(
        task: String?,
        value: Float?
    ): HashMap<String, Float?> {
        // Pending and completed habits are combined; with no trackingData the map comes back empty
        // and the new value is dropped.
        val items = mutableListOf<HabitTrackingData>()
        items.addAll(trackingData?.habits ?: emptyList())
        items.addAll(trackingData?.completedHabits ?: emptyList())

        // The name match is case-sensitive and a null task matches nothing; only the first match
        // is changed, and that item is shared with trackingData.
        items.find { task?.equals(it.taskName, false) == true }?.also {
            it.value = value
        }

        val values = HashMap<String, Float?>()
        // On duplicate names the later item wins, so for "Run" in both lists the completed habit's
        // value is kept.
        for (item in items) {
            values[item.taskName] = item.value
        }
        return values
    }

    suspend fun OnSaveHabit(
        habitId: String?,
        task: String,
        value: Float,
        note: String?
    ) {
        val values = buildTaskValueMap(task, value)
        val data = repository.postHabitTracking(habitId, values, note)
        trackingData = data

        events.postValue(HabitTrackingDataUpdated(data))
    }

    fun onDateSelected(date: String) {
        // setValue must run on the main thread, unlike the postValue calls made from the io
        // coroutine below.
        events.setValue(LoadingState)
        viewModelScope.launch(dispatchers.io()) {
            val data = repository.fetchHabitTrackingData(date)
            trackingData = data
            events.postValue(HabitTrackingDataUpdated(data))
        }
    }

    fun saveTaskValue(
        goalId: Int?,
        habitId: String?,
        taskName: String,
        value: Float,
        note: String?,
        keepState: Boolean
    ) {
        // With keepState true the loading state is skipped, so the current content stays on screen
        // during the save.
        if (!keepState) {
            events.setValue(LoadingState)
        }

        viewModelScope.launch(dispatchers.io()) {
            // Without a goal the plain tracking endpoint is used; with one, the date-specific call
            // also receives goalId.
            if (goalId == null) {
                OnSaveHabit(habitId, taskName, value, note)
            } else {
                viewModelScope.launch(dispatchers.io()) {
                    val values = buildTaskValueMap(taskName, value)
                    val data =
                        repository.postHabitTrackingForDate(
                            habitId,
                            goalId,
                            values,
                            note
                        )
                    trackingData = data

                    events.postValue(HabitTrackingDataUpdated(data))
                }
            }
        }
    }

    suspend fun loadGoalModel() {
        // The cast throws ClassCastException if the repository is of any other type.
        val trackingRepository = repository as HabitTrackingRepository
        // The mapping runs on the store's fallback source context, and its result replaces
        // uiModel.
        uiModel = withContext(trackingRepository.store.fallbackSource()) {
            HabitGoalMapLambda(this, trackingRepository)()
        }
    }

    /**
     * Only posts the formatted text; selectedDate stays unchanged.
     */
    fun formatDate(date: LocalDate) {
        events.postValue(HabitTrackerDateUpdated(date.format(dateFormatter)))
    }
}
