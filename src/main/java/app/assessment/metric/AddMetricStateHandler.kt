/*
 * A single callback whose integer `type` picks its role. Type 0 renders each ReportState: it
 * switches between the loading and card containers, fills the previous-result line and inflates
 * the input stub matching the unit type. It also leaves the screen after a save or delete, and
 * logs, reports and shows a dialog on an error. Types 1 and 2 receive the text and time stub
 * bindings, store them in `fragment.inputStubBinding` and wire up their fields. Any other type
 * takes the date chosen in the picker opened by AddMetricClickListener.
 */
package app.assessment.metric

import app.assessment.report.ReportDeletedState
import app.assessment.report.ReportErrorState
import app.assessment.report.ReportLoadedState
import app.assessment.report.ReportProgressState
import app.assessment.report.ReportSavedState
import app.assessment.report.ReportState
import app.assessment.report.SaveState
import app.support.navController
import app.theme.ThemeColors
import assessment.api.MetricInputType
import co.mellalin.client.R
import co.mellalin.client.databinding.StubTextMetricInputBinding
import co.mellalin.client.databinding.StubTimeMetricInputBinding
import co.mellalin.client.ui.metrics.AddMetricFragment
import app.logging.Logging
import app.ui.listeners.inflateAndBind
import extensions.applyThemeColors
import extensions.showErrorDialog
import views.setVisible

class AddMetricStateHandler(
    val fragment: AddMetricFragment,
    val type: Int,
) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (type) {
            0 -> {
                // The value is cast to a nullable ReportState; null matches none of the branches
                // below and does nothing.
                val reportState = v as ReportState?
                when (reportState) {
                    is ReportProgressState -> {
                        fragment.binding.run {
                            addMetricLoadingContainer.setVisible(true)
                            addMetricCardContainer.setVisible(false)
                            // The message follows the SaveState: Initial shows the loading text,
                            // while Saving and Deleting show their own strings.
                            addMetricLoadingText.setText(
                                when (reportState.state) {
                                    SaveState.Initial -> R.string.add_metric_loading
                                    SaveState.Saving -> R.string.add_metric_saving
                                    SaveState.Deleting -> R.string.add_metric_deleting
                                }
                            )
                        }
                    }
                    is ReportLoadedState -> {
                        val binding = fragment.binding
                        Logging.logger.log("Add Metric for assessmentId=${fragment.state().assessmentId}")
                        binding.run {
                            addMetricLoadingContainer.setVisible(false)
                            addMetricCardContainer.setVisible(true)
                            // Save starts disabled on each load. AddMetricRadioChangeListener
                            // enables it, as does a changed date while editing.
                            addMetricSaveButton.setEnabled(false)

                            // With no lastDate, the "no previous entry" text uses only the
                            // assessment name. Otherwise the name and the date, formatted by
                            // `fragment.dateFormatter`, fill the "last completed" text.
                            val previousResultString = when (reportState.lastDate) {
                                null -> fragment.getString(R.string.metric_no_previous_entry, reportState.assessmentName)
                                else -> {
                                    fragment.getString(
                                        R.string.metric_last_completed,
                                        reportState.assessmentName,
                                        fragment.dateFormatter.format(reportState.lastDate)
                                    )
                                }
                            }
                            addMetricPreviousResultText.text = previousResultString
                            // Only the left drawable is set, to the theme's metric graph icon; the
                            // other three sides are cleared.
                            addMetricPreviousResultText.setCompoundDrawablesWithIntrinsicBounds(
                                ThemeColors.getMetricGraphIcon(), // left
                                null, // top
                                null, // right
                                null, // bottom
                            )
                            if (fragment.isEditing()) {
                                fragment.previousAssessmentName = reportState.assessmentName
                            }
                            // The unit type chooses the stub and its binder. Select uses
                            // AddMetricUnitsBinder type 1 (its radio branch) and Number uses its
                            // type 0. Text and Time come back to this class as types 1 and 2.
                            when (reportState.unit.unitsType) {
                                MetricInputType.Select -> addMetricInputViewStub.inflateAndBind(SelectMetricInput.INSTANCE, AddMetricUnitsBinder(fragment, reportState.unit, 1))
                                MetricInputType.Number -> addMetricInputViewStub.inflateAndBind(NumberMetricInput.INSTANCE, AddMetricUnitsBinder(fragment, reportState.unit, 0))
                                MetricInputType.Text -> addMetricInputViewStub.inflateAndBind(TextMetricInput.INSTANCE, AddMetricStateHandler(fragment, 1))
                                MetricInputType.Time -> addMetricInputViewStub.inflateAndBind(TimeMetricInput.INSTANCE, AddMetricStateHandler(fragment, 2))
                            }
                        }
                    }
                    is ReportSavedState -> {
                        // isUpdate true picks the update wording; false picks the add wording.
                        val confirmationMessage = when (reportState.isUpdate) {
                            true -> fragment.getString(R.string.update_metric_confirmation, reportState.assessmentName)
                            else -> fragment.getString(R.string.add_metric_confirmation, reportState.assessmentName)
                        }
                        // The confirmation is posted before navigating up, so it is handed off
                        // before this screen is left.
                        fragment.actionViewModel.post(confirmationMessage, true)
                        fragment.navController.navigateUp()
                    }
                    is ReportDeletedState -> {
                        fragment.actionViewModel.post(
                            fragment.getString(R.string.delete_metric_confirmation, reportState.assessmentName),
                            true,
                        )
                        fragment.navController.navigateUp()
                    }
                    is ReportErrorState -> {
                        // Errors are logged with the assessment ID and sent to the crash reporter.
                        // A generic dialog is then shown only if the fragment still has a context.
                        // Its callback navigates up only when closeOnDismiss is set.
                        val tag = "Loading Metric failed (id=${fragment.state().assessmentId})"
                        Logging.logger.error(reportState.error, tag)
                        fragment.crashReporter.report(reportState.error)
                        fragment.context?.showErrorDialog(R.string.error_generic_title, R.string.error_generic_message) {
                            if (reportState.closeOnDismiss) fragment.navController.navigateUp()
                        }
                    }
                }
            }
            1 -> {
                // Storing the binding lets AddMetricClickListener read the typed text on save.
                val binding = v as StubTextMetricInputBinding
                fragment.inputStubBinding = binding
                binding.addMetricTextInputLayout.apply {
                    applyThemeColors()
                    binding.addMetricTextInput.apply {
                        if (fragment.isEditing()) {
                            // When editing, the field is prefilled with the existing value, or
                            // left empty if there is none.
                            setText(fragment.state().existingItem?.value ?: "")
                        }
                        // The watcher is added after the prefill, so setting the existing value
                        // does not reach it.
                        addTextChangedListener(AddMetricTextWatcher(fragment, 1))
                        requestFocus()
                    }
                }
            }
            2 -> {
                val binding = v as StubTimeMetricInputBinding
                fragment.inputStubBinding = binding
                binding.run {
                    addMetricTextInputLayout.apply {
                        applyThemeColors()
                        addMetricTimeInput.apply {
                            if (fragment.isEditing()) {
                                setText(fragment.state().existingItem?.value ?: "")
                            }
                            addTextChangedListener(AddMetricTextWatcher(fragment, 2))
                            // The helper text shows the expected time format under the field.
                            setHelperText(fragment.getString(R.string.add_metric_time_format))
                            requestFocus()
                        }
                    }
                }
            }
            else -> {
                // The picker's selection arrives as a nullable Long; a null value throws at the
                // `!!` below.
                val dateTime = v as Long?
                fragment.run {
                    // The comparison runs before selectedDate is overwritten. For example, editing
                    // with selectedDate 1000 and a pick of 2000 enables save and then stores 2000.
                    // Picking 1000 again leaves save as it was.
                    if (isEditing() && dateTime != selectedDate) {
                        binding.addMetricSaveButton.setEnabled(true)
                    }
                    selectedDate = dateTime!!
                }
            }
        }
    }
}
