package co.mellalin.client.ui.metrics.detail

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.assessment.metric.MetricEntryMap
import app.assessment.report.EntriesError
import app.callback.MetricDetailAdapter
import app.callback.MetricDetailBindingInflater
import app.callback.MetricDetailCallback
import app.callback.MetricDetailProvider
import app.coach.BaseToolbarFragment
import app.support.navigateSafe
import assessment.AssessmentDetailsViewModel
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentMetricDetailBinding
import metrics.MetricDetailArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder

/** A metric's graph and its entries by month; an entry opens for editing, the button adds one. */
class MetricDetailFragment : BaseToolbarFragment<FragmentMetricDetailBinding>(MetricDetailBindingInflater) {

    val args = navArgs<MetricDetailArgs>()
    val metricEntryMap: Lazy<MetricEntryMap> = inject()
    val metricDetailAdapter: Lazy<MetricDetailAdapter> = lazy { MetricDetailProvider(this, 0)() as MetricDetailAdapter }
    private val viewModel: AssessmentDetailsViewModel by viewModel(parameters = { MetricDetailProvider(this, 1)() as ParametersHolder })

    override fun setUp() {
        binding.metricEntriesRecyclerView.adapter = metricDetailAdapter.value
        // ClickDispatcher kind 21, moved here: the button adds an entry to this metric.
        binding.addMetricFab.setOnClickListener {
            findNavController().navigateSafe(R.id.action_metricFragment_to_addMetricFragment, bundleOf("assessment_id" to args.value.assessmentId))
        }
        viewModel.state.observe(viewLifecycleOwner, Observer(MetricDetailCallback(this, 2)))
        // Loaded on each view, so an entry added, changed or deleted shows on coming back.
        viewModel.loadEntries()
    }

    /** The error dialog's retry after [error]. */
    fun retryEntries(error: EntriesError) = viewModel.loadEntries()
}
