package co.mellalin.client.ui.metrics.overview

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.assessment.report.AssessmentViewModel
import app.assessment.report.LoadGroupsLoading
import app.assessment.report.loadGroups
import app.binding.FragmentMetricsOverviewBinding
import app.coach.BaseToolbarFragment
import assessment.metrics.overview.MetricsOverviewAdapter
import assessment.metrics.overview.MetricsOverviewBindingInflater
import assessment.metrics.overview.MetricsOverviewObserver
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The client's metric groups, each with its metrics and their entry counts; a metric opens its detail. */
class MetricsOverviewFragment :
    BaseToolbarFragment<FragmentMetricsOverviewBinding>(MetricsOverviewBindingInflater) {

    private val viewModel: AssessmentViewModel by viewModel()

    // SwitchDispatcher's metrics-adapter kind, moved here.
    val adapter: Lazy<Any> = lazy {
        // requireContext throws IllegalStateException if the fragment is not attached.
        MetricsOverviewAdapter(requireContext(), MetricsOverviewObserver(this, 0))
    }

    override fun setUp() {
        binding.recyclerView.adapter = adapter.value as MetricsOverviewAdapter
        viewModel.state.observe(viewLifecycleOwner, Observer(MetricsOverviewObserver(this, 1)))
        loadGroups()
    }

    /** Shows the loading state and loads the groups again. */
    fun loadGroups() {
        viewModel.result.value = LoadGroupsLoading.instance
        viewModel.viewModelScope.launch { viewModel.loadGroups() }
    }
}
