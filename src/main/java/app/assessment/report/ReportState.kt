package app.assessment.report

import assessment.api.MetricUnit
import java.util.Date

/** What the add-metric screen shows. */
abstract class ReportState

/** Loading the metric, saving or deleting an entry. */
data class ReportProgressState(val state: SaveState) : ReportState()

/** The metric is loaded: its name, the date of its latest entry (null with none) and its unit. */
data class ReportLoadedState(val assessmentName: String, val lastDate: Date?, val unit: MetricUnit) : ReportState()

data class ReportSavedState(val assessmentName: String, val isUpdate: Boolean) : ReportState()

data class ReportDeletedState(val assessmentName: String) : ReportState()

/** A failure; the screen closes when its dialog is dismissed if [closeOnDismiss]. */
data class ReportErrorState(val error: Throwable, val closeOnDismiss: Boolean) : ReportState()
