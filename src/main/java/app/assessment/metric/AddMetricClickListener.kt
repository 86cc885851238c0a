/*
 * A click handler whose integer `type` picks its action. Type 0 opens a Material date picker
 * seeded with `fragment.selectedDate`, and any other type saves the current answer. The save path
 * reads the answer from whichever stub binding the fragment holds in `inputStubBinding`. If the
 * view model has an assessment loaded, it sets a saving progress state and launches the upload on
 * the IO dispatcher. Otherwise it posts an error state and uploads nothing.
 */
package app.assessment.metric

import android.view.View
import androidx.lifecycle.viewModelScope
import app.assessment.report.ReportErrorState
import app.assessment.report.ReportProgressState
import app.assessment.report.SaveState
import app.theme.ThemeColors
import co.mellalin.client.R
import co.mellalin.client.databinding.StubNumberMetricInputBinding
import co.mellalin.client.databinding.StubSelectMetricInputBinding
import co.mellalin.client.databinding.StubTextMetricInputBinding
import co.mellalin.client.databinding.StubTimeMetricInputBinding
import co.mellalin.client.ui.metrics.AddMetricFragment
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class AddMetricClickListener(
    val fragment: AddMetricFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val builder = MaterialDatePicker.Builder.datePicker()
                builder.setSelection(fragment.selectedDate)
                // The custom calendar theme is applied only in light mode; in dark mode the
                // builder keeps its default theme.
                if (!ThemeColors.isDarkMode()) {
                    builder.setTheme(R.style.CustomMaterialCalendarTheme)
                }
                val datePicker = builder.build()
                // Type 3 falls into AddMetricStateHandler's else branch, which takes the picked
                // Long, enables save when an edit changes the date, and stores it in selectedDate.
                datePicker.addOnPositiveButtonClickListener(AddMetricStateHandler(fragment, 3))
                datePicker.show(fragment.childFragmentManager, datePicker.toString())
            }
            else -> {
                val vm = fragment.reportViewModel
                // `inputStubBinding` must already be set by one of the stub binders. If it is null
                // or of any other type, error() throws IllegalStateException and nothing is saved.
                val result = when (val binding = fragment.inputStubBinding) {
                    is StubTextMetricInputBinding -> binding.addMetricTextInput.text.toString()
                    is StubTimeMetricInputBinding -> binding.addMetricTimeInput.text.toString()
                    is StubNumberMetricInputBinding -> binding.addMetricNumberInput.text.toString()
                    is StubSelectMetricInputBinding -> binding.run {
                        // The select input sends the tag stored on the checked button. If the
                        // positive button is not checked, the negative button's tag is sent.
                        if (addMetricRadioButtonPositive.isChecked) {
                            addMetricRadioButtonPositive.getTag(R.id.add_metric_select_key).toString()
                        } else {
                            addMetricRadioButtonNegative.getTag(R.id.add_metric_select_key).toString()
                        }
                    }
                    else -> error("_inputStubBinding not expected type or null: $binding")
                }
                // The selected date is epoch milliseconds, so it becomes a Joda DateTime in the
                // default time zone.
                val dateTime = DateTime(fragment.selectedDate)
                val existingItem = fragment.state().existingItem
                val assessment = vm.assessment
                val state = vm.state
                // Without a loaded assessment there is nothing to attach the result to, so an
                // error state is posted instead of starting an upload.
                if (assessment == null) {
                    state.value = ReportErrorState(
                        IllegalStateException("Assessment not loaded. Can't upload metric result"),
                        true,
                    )
                } else {
                    // The progress state is set before the coroutine starts, so the state handler
                    // switches to the loading view with the "saving" text straight away.
                    state.value = ReportProgressState(SaveState.Saving)
                    // Running in viewModelScope ties the upload to the view model's lifetime;
                    // `dispatchers.io()` keeps the network work off the main thread.
                    vm.viewModelScope.launch(vm.dispatchers.io()) {
                        vm.uploadMetricResult(existingItem, result, dateTime, assessment)
                    }
                }
            }
        }
    }
}
