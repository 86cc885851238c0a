package co.mellalin.client.ui.metrics

import android.app.AlertDialog
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.assessment.metric.AddMetricBindingInflater
import app.assessment.metric.AddMetricClickListener
import app.assessment.metric.AddMetricFragmentArgs
import app.assessment.metric.AddMetricStateHandler
import app.assessment.metric.AddMetricStateSupplier
import app.assessment.report.AssessmentRepository
import app.coach.ActionViewModel
import app.coach.BaseToolbarFragment
import app.logging.Logging
import app.theme.ThemeColors
import assessment.AssessmentItemViewModel
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentAddMetricBinding
import com.google.android.material.datepicker.MaterialDatePicker
import extensions.errorReporter
import org.joda.time.DateTimeZone
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Adds an entry to a metric, or edits or deletes the entry passed in: its value (typed in as the
 * metric's unit asks) and its date.
 */
class AddMetricFragment : BaseToolbarFragment<FragmentAddMetricBinding>(AddMetricBindingInflater) {

    private val args by navArgs<AddMetricFragmentArgs>()
    val reportViewModel: AssessmentItemViewModel by viewModel(parameters = { AddMetricStateSupplier(this, 0)() as ParametersHolder })
    val actionViewModel: ActionViewModel by activityViewModel()
    val crashReporter get() = errorReporter()

    /** Dates as the entries' days: midnight UTC. */
    val dateFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** The binding of the value's input, once the metric's unit has chosen it. */
    var inputStubBinding: ViewBinding? = null

    /** The metric's name, kept when editing an entry (the delete dialog names it). */
    var previousAssessmentName: String? = null

    /** The entry's day (midnight UTC, as the date picker gives it); 0 until the view first shows it. */
    var selectedDate: Long = 0L
        set(value) {
            field = value
            binding.addMetricDateButton.text = dateFormatter.format(Date(value))
        }

    /** Which metric, the entry being edited (none for a new one) and whether the metric is loading. */
    inner class State {
        val assessmentId get() = args.assessmentId
        val existingItem get() = if (args.newEntry) null else args.assessmentItem
        val isLoading get() = reportViewModel.assessment == null
    }

    private val state = State()

    fun state() = state

    fun isEditing() = state.existingItem != null

    override fun setUp() {
        // The edited entry's day, or today for a new one; a day picked before the view was made again stays.
        selectedDate = selectedDate.takeIf { it != 0L } ?: state.existingItem?.date
            ?.let { AssessmentRepository.dateTimeFormat.parseLocalDate(it).toDateTimeAtStartOfDay(DateTimeZone.UTC).millis }
            ?: MaterialDatePicker.todayInUtcMilliseconds()
        binding.addMetricDateButton.setOnClickListener(AddMetricClickListener(this, 0))
        binding.addMetricSaveButton.setOnClickListener(AddMetricClickListener(this, 1))
        reportViewModel.state.observe(viewLifecycleOwner, Observer(AddMetricStateHandler(this, 0)))
        reportViewModel.state.observe(viewLifecycleOwner) { requireActivity().invalidateMenu() }
        requireActivity().addMenuProvider(DeleteMenuProvider(), viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /** The delete item, shown once an entry being edited is loaded (FragmentMenuProvider kind 4, moved here). */
    private inner class DeleteMenuProvider : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Deletion needs no host state at creation, so this menu is only inflated; its word takes the
            // organisation's text colour, as the bar's icons do.
            menuInflater.inflate(R.menu.menu_delete_metric, menu)
            menu.findItem(R.id.menuDeleteMetric).run {
                title = SpannableString(title).apply { setSpan(ForegroundColorSpan(Color.parseColor(ThemeColors.getOrganizationTextColor())), 0, length, 0) }
            }
        }

        override fun onPrepareMenu(menu: Menu) {
            menu.findItem(R.id.menuDeleteMetric)?.isVisible = AddMetricStateSupplier(this@AddMetricFragment, 1)() as Boolean
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId != R.id.menuDeleteMetric) return false
            val metric = state.existingItem
            val actionTitle = if (metric == null) {
                null
            } else {
                // When the kept name is null, the default metric name is used.
                previousAssessmentName ?: getString(R.string.add_metric_delete_default_metric_name)
            }
            val entryDate = if (metric != null) {
                // If the stored date can't be parsed, the error is logged and a
                // default date string is shown instead of failing the dialog.
                try {
                    dateFormatter.format(AssessmentRepository.dateTimeFormat.parseDateTime(metric.date).toDate())
                } catch (e: IllegalArgumentException) {
                    Logging.logger.error(e, "Metric entry date unreadable")
                    getString(R.string.add_metric_delete_default_date)
                }
            } else {
                null
            }
            // The dialog only opens for an existing metric, and deletion only happens
            // through the positive button.
            if (metric != null) {
                AlertDialog
                    .Builder(requireContext())
                    .setTitle(R.string.add_metric_delete_dialog_title)
                    .setMessage(getString(R.string.add_metric_delete_dialog_message, actionTitle, entryDate))
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(R.string.add_metric_delete) { _, _ ->
                        reportViewModel.deleteMetric(metric)
                    }
                    .show()
            }
            // The item counts as handled even when there is no metric and no dialog
            // appears.
            return true
        }
    }
}
