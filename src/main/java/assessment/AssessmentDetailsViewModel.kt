package assessment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.assessment.report.AssessmentRepository
import app.assessment.report.DateHeader
import app.assessment.report.EntriesError
import app.assessment.report.EntriesLoaded
import app.assessment.report.EntriesLoading
import app.assessment.report.EntriesState
import app.assessment.report.Entry
import app.assessment.report.Graph
import app.assessment.report.ListItem
import app.result.Failure
import app.result.Success
import assessment.api.MetricInputType
import assessment.api.MetricUnit
import co.mellalin.assessment.data.AssessmentResponse
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel

/** A metric's detail screen's view model: the metric [assessmentId] with its entries. */
class AssessmentDetailsViewModel(
    val assessmentId: Long,
    val repository: AssessmentRepository,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    val state = MutableLiveData<EntriesState>(EntriesLoading)

    /** Loads the metric again and shows its rows. */
    fun loadEntries() {
        state.value = EntriesLoading
        viewModelScope.launch {
            state.value = when (val result = repository.fetchAssessments(assessmentId)) {
                is Success -> (result.value as AssessmentResponse).let { EntriesLoaded(it.assessment.name, rows(it)) }
                is Failure -> EntriesError(result.exception)
                else -> return@launch
            }
        }
    }

    override fun onError(error: Throwable) {
        state.postValue(EntriesError(error))
    }

    companion object {
        /**
         * The graph of a number or time metric, then the entries newest first under a header for
         * each month; an entry whose date doesn't parse is left out. No rows without entries.
         */
        fun rows(response: AssessmentResponse): List<ListItem> {
            val units = MetricUnit.of(response.assessment.units)
            val entries = response.assessmentItems.mapNotNull { item ->
                val date = item.date?.let { runCatching { AssessmentRepository.dateTimeFormat.parseLocalDate(it) }.getOrNull() }
                date?.let { Entry(it, units, item) }
            }.sortedByDescending { it.date }
            if (entries.isEmpty()) return emptyList()
            val rows = ArrayList<ListItem>()
            if (units.unitsType == MetricInputType.Number || units.unitsType == MetricInputType.Time) {
                rows += Graph(response.assessment.id, response.assessment.name, entries.first().date, units, entries)
            }
            entries.groupBy { it.date.withDayOfMonth(1) }.forEach { (month, monthEntries) ->
                rows += DateHeader(month)
                rows += monthEntries
            }
            return rows
        }
    }
}
