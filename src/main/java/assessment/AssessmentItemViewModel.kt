package assessment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.assessment.report.AssessmentRepository
import app.assessment.report.ReportDeletedState
import app.assessment.report.ReportErrorState
import app.assessment.report.ReportLoadedState
import app.assessment.report.ReportProgressState
import app.assessment.report.ReportSavedState
import app.assessment.report.ReportState
import app.assessment.report.SaveState
import app.result.Failure
import app.result.Success
import assessment.api.MetricUnit
import co.mellalin.assessment.data.AssessmentDto
import co.mellalin.assessment.data.AssessmentItemDto
import co.mellalin.assessment.data.AssessmentResponse
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import sources.StateSource
import viewmodel.BaseViewModel

/**
 * The add-metric screen's view model: loads the metric [assessmentId], then saves or deletes one of
 * its entries. The state is posted, as saving and deleting run on other dispatchers.
 */
class AssessmentItemViewModel(
    val assessmentId: Long,
    val repository: AssessmentRepository,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    val state = MutableLiveData<ReportState>(ReportProgressState(SaveState.Initial))

    /** The metric, once loaded. */
    var assessment: AssessmentDto? = null

    init {
        viewModelScope.launch {
            when (val result = repository.fetchAssessments(assessmentId)) {
                is Success -> {
                    val response = result.value as AssessmentResponse
                    assessment = response.assessment
                    // The latest entry's day, at midnight UTC as the entries' dates are.
                    val lastDate = response.assessmentItems
                        .mapNotNull { item -> item.date?.let { runCatching { AssessmentRepository.dateTimeFormat.parseLocalDate(it) }.getOrNull() } }
                        .maxOrNull()
                        ?.toDateTimeAtStartOfDay(DateTimeZone.UTC)?.toDate()
                    state.value = ReportLoadedState(response.assessment.name, lastDate, MetricUnit.of(response.assessment.units))
                }
                is Failure -> state.value = ReportErrorState(result.exception, true)
            }
        }
    }

    /** Saves [result] dated [dateTime] as a new entry of [assessment], or as [existingItem] when editing one. */
    suspend fun uploadMetricResult(existingItem: AssessmentItemDto?, result: String, dateTime: DateTime, assessment: AssessmentDto) {
        val saved = if (existingItem != null) {
            repository.updateItem(existingItem, result, dateTime)
        } else {
            repository.createItem(assessment.id, result, dateTime)
        }
        state.postValue(
            when (saved) {
                is Failure -> ReportErrorState(saved.exception, false)
                else -> ReportSavedState(assessment.name, existingItem != null)
            }
        )
    }

    /** Deletes the entry [item] (the delete dialog's positive button). */
    fun deleteMetric(item: AssessmentItemDto) {
        val metricId = item.id
        val v = assessment

        // If both are null, the missing assessment is reported rather than the missing id.
        if (v == null || metricId == null) {
            // The assessment isn't loaded or the metric has no id, so report a fatal failure

            val exception = if (v == null) {
                IllegalStateException("Assessment not loaded. Can't delete metric result")
            } else {
                IllegalArgumentException("Null ID, can't delete metric")
            }
            state.postValue(ReportErrorState(exception, true))
        } else {
            // Deleting is posted before the background work starts, so the UI can show it
            // straight away.
            state.postValue(ReportProgressState(SaveState.Deleting))

            // Runs on the background dispatcher with the id and assessment already checked
            // non-null.
            viewModelScope.launch(dispatchers.background()) {
                state.postValue(
                    when (val removed = repository.removeItem(metricId)) {
                        is Failure -> ReportErrorState(removed.exception, false)
                        else -> ReportDeletedState(v.name)
                    }
                )
            }
        }
    }

    override fun onError(error: Throwable) {
        state.postValue(ReportErrorState(error, true))
    }
}
