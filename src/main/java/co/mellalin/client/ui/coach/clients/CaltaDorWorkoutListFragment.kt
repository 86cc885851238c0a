package co.mellalin.client.ui.coach.clients

import adapters.ListLoadStateAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.recyclerview.widget.LinearLayoutManager
import app.coach.BaseToolbarFragment
import app.coach.ui.CaltaDorWorkoutListFragmentArgs
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import databinding.CoachClientsWorkoutListBinding
import app.widget.DateFormats
import format.toDisplayText
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.k_2
import kotlinx.coroutines.flow.combine
import menu.ClientsMenuProvider
import date.selection.DateSelection
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import repository.WorkoutsRepository
import util.collectWithLifecycle
import util.observe
import util.setVisible
import app.workouts2.WorkoutsViewModel
import app.ui.adapters.ClientWorkoutSectionAdapter

class CaltaDorWorkoutListFragment :
    BaseToolbarFragment<CoachClientsWorkoutListBinding>(CoachClientsWorkoutListBinding::inflate) {
    /**
     * Set from navigation args in onCreate. The adapter callbacks and onResume read it, so they
     * must not run before that.
     */
    private lateinit var selectedClient: ClientRow.ClientDetails

    private val args: CaltaDorWorkoutListFragmentArgs by navArgs()

    val viewModel: WorkoutsViewModel by activityViewModel()

    private val adapter = ClientWorkoutSectionAdapter(
        { workout ->
            findNavController().navigate(
                CaltaDorWorkoutListFragmentDirections.actionToWorkoutDetail(workout, selectedClient)
            )
        },
        { workout ->
            viewModel.removedWorkouts.value = viewModel.removedWorkouts.value + workout
        }
    )

    private val dateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(DateFormats.YEAR_MONTH_DAY_GUIDE.value)

    private val workoutItems = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values are set before super.onCreate and before any view callback reads them.
        selectedClient = args.client
        val vm = viewModel
        val endDate = LocalDate.now()
        // The default range ends today and starts seven days earlier, e.g. today the 10th gives
        // the 3rd to the 10th.
        val startDate = endDate.minusDays(7)
        // The view model is activity-scoped, so this replaces any range chosen on an earlier visit
        // each time the fragment is created.
        vm.dateSelection = DateSelection(startDate, endDate)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared because the activity-scoped list would otherwise keep hiding those workouts the
        // next time this screen opens.
        viewModel.removedWorkouts.value = emptyList()
    }

    override fun onResume() {
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.showMessagesBadge(
                selectedClient.name,
                mainActivity.getString(R.string.workouts),
                selectedClient.imageUrl
            )
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        k_2.N0(this)
        (requireActivity() as MenuHost).addMenuProvider(
            ClientsMenuProvider(this, 1),
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
        val factory = binding
        factory.dateRangeButton.setOnClickListener { showCalendar() }
        factory.toolbar.text = viewModel.dateSelection.toDisplayText()
        factory.refreshLayout.setOnRefreshListener { adapter.refresh() }
        val list = factory.rvCaltaDorWorkouts
        list.layoutManager = LinearLayoutManager(list.context)
        val down = ListLoadStateAdapter()
        list.adapter = adapter.withLoadStateFooter(down)
        binding.floatingButton.setOnClickListener { showCalendar() }
        observe(viewModel.state) { message -> showMessage(message) }
        loadWorkouts(viewModel.dateSelection)
    }

    fun loadWorkouts(range: DateSelection) {
        // A missing start or end date is sent to the API as an empty string.
        val start = range.startDate?.format(dateFormatter) ?: ""
        val end = range.endDate?.format(dateFormatter) ?: ""
        val vm = viewModel
        val clientId = selectedClient.clientId
        val api = (vm.repository as WorkoutsRepository).api
        // Pages of 25 items; at most 100 items (four pages) stay loaded before older pages are
        // dropped.
        val pager = Pager(PagingConfig(pageSize = 25, maxSize = 100)) {
            api.clientWorkouts(clientId, start, end)
        }
        val workouts = pager.flow
            .cachedIn(vm.viewModelScope)
            .combine(vm.removedWorkouts) { pagingData, removed ->
                pagingData.filter { it !in removed }
            }
        collectWithLifecycle(workouts) { pagingData ->
            adapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
        }
    }

    fun showMessage(message: String) {
        val factory = binding
        factory.emptyBinding.root.setVisible(false)
        factory.rvCaltaDorWorkouts.setVisible(false)
        factory.toolbarBinding.root.setVisible(true)
        (factory.toolbarBinding.content as TextView).text = message
        factory.refreshLayout.isRefreshing = false
    }

    private fun showCalendar() {
        DateRangeCalendarBottomSheetFragment().show(childFragmentManager, null)
    }
}
