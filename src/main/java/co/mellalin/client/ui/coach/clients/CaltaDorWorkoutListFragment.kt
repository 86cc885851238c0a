/*
 * Shows one client's workouts for a chosen date range as a paged list. onCreate sets the shared
 * view model's range to the last seven days. onViewCreated wires up the list, refresh and
 * load-state views, then starts the first load through loadWorkouts, and applyDateRange reloads
 * for a new range. Each load builds a fresh Pager, caches its pages in a child scope of the view
 * model, combines them with the view model's workoutsFlow and submits the result to the adapter.
 * The message view and the list take turns on screen, switched by showMessage and showList.
 */
package co.mellalin.client.ui.coach.clients

import app.clients.adapter.LoadStateAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.MenuHost
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import app.caltador.CaltaDorFetcher
import app.coach.BaseToolbarFragment
import app.coach.ui.CaltaDorWorkoutListFragmentArgs
import app.coach.ui.FragmentEventHandler
import app.coach.ui.WorkoutClickFunction
import app.coach.ui.WorkoutListClickListener
import app.extensions.setVisible
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import databinding.CoachClientsWorkoutListBinding
import app.widget.DateFormats
import extensions.observeLiveData
import format.toDisplayText
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import menu.ClientsMenuProvider
import date.selection.DateSelection
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import util.childScope
import util.collectWithLifecycle
import app.workouts2.WorkoutsViewModel
import app.workouts2.filterClientsCoroutine
import app.ui.adapters.ClientWorkoutSectionAdapter
import workouts.data.DateRangeRequestFactory

class CaltaDorWorkoutListFragment :
    BaseToolbarFragment<CoachClientsWorkoutListBinding>(CoachClientsWorkoutListBinding::inflate) {
    /**
     * Set from the navigation arguments in onCreate; as a lateinit, reading it before then throws.
     */
    lateinit var selectedClient: ClientRow.ClientDetails

    private val args: CaltaDorWorkoutListFragmentArgs by navArgs()

    val viewModel: WorkoutsViewModel by activityViewModel()

    /**
     * Created with the fragment, the adapter outlives each view, so onDestroyView detaches it and
     * the load-state listener is removed with the view.
     */
    val adapter = ClientWorkoutSectionAdapter(
        WorkoutClickFunction(this),
        FragmentEventHandler(this, 3)
    )

    private val dateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(DateFormats.YEAR_MONTH_DAY_GUIDE.value)

    /** The ids of the workouts deleted from this list, the last one the latest. */
    val items = ArrayList<Long>()

    /**
     * Each loadWorkouts call cancels this job and replaces it with the new load's collection.
     */
    private var loadJob: Job? = null

    /** Holds the cached pages of the current load only. */
    private var cacheScope: CoroutineScope? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        selectedClient = args.Client
        val vm = viewModel
        // This runs on every creation and before super.onCreate, so a recreated fragment also
        // starts from the last seven days: if today is the 10th, the range runs from the 3rd to
        // the 10th.
        val endDate = LocalDate.now()
        val startDate = endDate.minusDays(7)
        vm.dateSelection = DateSelection(startDate, endDate)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the last cache scope drops its cached pages, which would otherwise live as
        // long as the activity-scoped view model.
        cacheScope?.cancel()
        // workoutsFlow lives in the activity-scoped view model, so the next load that combines
        // with it starts from an empty list.
        viewModel.workoutsFlow.value = emptyList()
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view; detaching it lets the RecyclerView and
        // its item views be released.
        binding.rvCaltaDorWorkouts.adapter = null
        super.onDestroyView()
    }

    /**
     * Set on every resume, so returning to this fragment puts the client's name, the workouts
     * title and the client's image back in the action bar.
     */
    override fun onResume() {
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.setActionBarContent(
                selectedClient.name,
                mainActivity.getString(R.string.workouts),
                selectedClient.imageUrl
            )
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The clients menu is shown only while the view is resumed, and it is removed with the
        // view.
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideBottomNav()
        (requireActivity() as MenuHost).addMenuProvider(
            ClientsMenuProvider(this, 1),
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
        val factory = binding
        factory.dateRangeButton.setOnClickListener(WorkoutListClickListener(this, 1))
        factory.toolbar.text = viewModel.dateSelection.toDisplayText()
        // The new paging source reloads the pages; showList or showMessage stops the spinner.
        factory.refreshLayout.setOnRefreshListener { adapter.refresh() }
        val list = factory.rvCaltaDorWorkouts
        list.layoutManager = LinearLayoutManager(list.context)
        val down = LoadStateAdapter()
        list.adapter = adapter.withLoadStateFooter(down)
        // The floating button opens the create-options sheet (kind 0).
        binding.floatingButton.setOnClickListener(WorkoutListClickListener(this, 0))
        // Once a page set is in, the list (or its empty view) replaces the message, after any message already posted
        // (a date change posts one as its load starts, and its page can be in before that message is shown).
        val loadStateListener: (CombinedLoadStates) -> Unit = { states ->
            if (states.refresh is LoadState.NotLoading && view.isAttachedToWindow) view.post { showList() }
        }
        // The listener captures this view, so it is removed when the view's lifecycle ends.
        adapter.addLoadStateListener(loadStateListener)
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                adapter.removeLoadStateListener(loadStateListener)
            }
        })
        observeLiveData(viewLifecycleOwner, viewModel.state, FragmentEventHandler(this, 4))
        // The first load uses the range that the view model holds now, which is the one set in
        // onCreate unless it has changed since.
        loadWorkouts(viewModel.dateSelection)
    }

    fun loadWorkouts(range: DateSelection) {
        // A missing start or end date becomes an empty string in the request.
        val start = range.startDate?.format(dateFormatter) ?: ""
        val end = range.endDate?.format(dateFormatter) ?: ""
        val vm = viewModel
        val clientId = selectedClient.clientId
        // The view model's repository must be a CaltaDorFetcher; any other type makes this cast
        // throw.
        val repository = (vm.workoutRepository as CaltaDorFetcher).clientsApi
        // At most 100 workouts are held, four pages of 25. Paging needs maxSize of at least
        // pageSize plus twice the prefetch distance, which defaults to the page size: 25 + 2 × 25
        // = 75, within 100.
        val pager = Pager(PagingConfig(pageSize = 25, maxSize = 100), pagingSourceFactory = DateRangeRequestFactory(clientId, start, end, repository))
        val cache = vm.viewModelScope.childScope()
        // Whenever the cached pages or workoutsFlow emit, every item is mapped through
        // filterClientsCoroutine with the latest workoutsFlow value.
        val workouts = pager.flow
            .cachedIn(cache)
            .combine(vm.workoutsFlow) { pagingData, removed ->
                pagingData.map { filterClientsCoroutine(removed, it) }
            }
        // The old load is stopped and its cache released only after the new flow is built, so just
        // one load feeds the adapter.
        loadJob?.cancel()
        cacheScope?.cancel()
        cacheScope = cache
        loadJob = collectWithLifecycle(workouts) { pagingData ->
            adapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
        }
    }

    /** Shows the range chosen in the calendar and loads its workouts. */
    fun applyDateRange(range: DateSelection) {
        binding.toolbar.text = range.toDisplayText()
        loadWorkouts(range)
    }

    fun showMessage(message: String) {
        val factory = binding
        factory.emptyBinding.root.setVisible(false)
        factory.rvCaltaDorWorkouts.setVisible(false)
        factory.toolbarBinding.root.setVisible(true)
        (factory.toolbarBinding.content as TextView).text = message
        factory.refreshLayout.isRefreshing = false
    }

    private fun showList() {
        val factory = binding
        factory.toolbarBinding.root.setVisible(false)
        factory.rvCaltaDorWorkouts.setVisible(true)
        // itemCount counts the workouts adapter alone, not the load-state footer, so a finished
        // empty load shows the empty view.
        factory.emptyBinding.root.setVisible(adapter.itemCount == 0)
        (factory.emptyBinding.initialsText).text = getString(R.string.coach_client_workouts_empty_text)
        factory.refreshLayout.isRefreshing = false
    }
}
