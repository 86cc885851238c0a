/*
 * Searches the exercise library page by page and lets the coach pick exercises to add. Each call
 * to search shows the loading view, marks uiState as loading, replaces the previous search's cache
 * scope and collection job, and feeds the new pages to the adapter. The adapter's load-state
 * listener calls showExercises once the first page has settled while uiState still says loading.
 * onCreate and onDestroy set and restore the window's soft input mode, and onDestroy also empties
 * uploadsState and cancels the search cache.
 */
package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import app.addexercise.AddExerciseAdapter
import app.api.CoachWorkoutApi
import app.binding.AddExercisesFragmentBinding
import app.clients.adapter.LoadStateAdapter
import app.coach.BaseToolbarFragment
import app.coach3.CoachWorkoutViewModel
import app.coach3.LoadingStateForAddExercises
import app.coach4.CoachTextWatcher
import app.coach.editworkout.AddExercisesClickListener
import app.coach.editworkout.AddExercisesFragmentArgs
import app.coach.editworkout.AddExercisesFragmentBindingInflater
import app.coach.editworkout.AddExercisesLoadCoroutine
import app.coach.editworkout.AddExercisesSelectReference
import app.coach.editworkout.UnitItemClickListener
import app.extensions.setVisible
import app.lannotia.WorkoutPagingSource
import co.mellalin.client.R
import extensions.observeLiveData
import extensions.updateToolbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import util.childScope
import util.collectWithLifecycle

/**
 * The coach's exercise library, searched and paged: the picked exercises go to the workout, its
 * warm-up or cool-down, a circuit, or a circuit being made (args.workoutType).
 */
class AddExercisesFragment :
        BaseToolbarFragment<AddExercisesFragmentBinding>(AddExercisesFragmentBindingInflater) {

    /**
     * Activity-scoped, so the workout view model is shared with the other editing screens.
     */
    val viewModelLazy: Lazy<CoachWorkoutViewModel> = activityViewModel()

    val viewModel: CoachWorkoutViewModel get() = viewModelLazy.value

    /** The exercise library (the view model's exerciseService). */
    private val exerciseService: CoachWorkoutApi by inject()

    /**
     * Collection of the current search's pages; each search cancels it before starting a new one,
     * so only one flow feeds the adapter.
     */
    private var searchJob: Job? = null

    /** Holds the cached pages of the current search only. */
    private var searchCacheScope: CoroutineScope? = null

    /**
     * Created once per fragment instance; AddExercisesSelectReference hands the adapter this
     * fragment.
     */
    val adapter = AddExerciseAdapter(AddExercisesSelectReference(this))

    val args: AddExercisesFragmentArgs by navArgs()

    companion object {
        const val DEFAULT_FIELD_PLACEHOLDER = 0
    }

    override fun setUp() {
        binding.etSearchExercise.setSingleLine()
    }

    /**
     * Called with an empty query at view creation and with the field's text on pull-to-refresh; a
     * null or blank query is passed to WorkoutPagingSource as null.
     */
    fun search(query: String?) {
        setLoading(true)
        val workoutViewModel = viewModel
        workoutViewModel.uiState.value = LoadingStateForAddExercises(true)
        // The previous cache scope is cancelled before a new one is made from viewModelScope, so
        // pages cached for an older query are dropped.
        searchCacheScope?.cancel()
        val cacheScope = workoutViewModel.viewModelScope.childScope()
        searchCacheScope = cacheScope

        // Pages hold 25 items and at most 100 are kept, four pages; Paging needs maxSize of at
        // least pageSize plus twice prefetchDistance, 25 + 2 × 25 = 75 with the default. Pager
        // calls the factory for a new source on each refresh.
        val exerciseFlow = Pager(
                PagingConfig(pageSize = 25, maxSize = 100),
                pagingSourceFactory = { WorkoutPagingSource(query?.takeIf { it.isNotBlank() }, exerciseService) }
        ).flow.cachedIn(cacheScope)

        // Cancelled before the new collection starts, so an older query's pages cannot be
        // submitted over the new ones.
        searchJob?.cancel()
        searchJob = collectWithLifecycle(exerciseFlow) { adapter.submitData(it) }
        // Runs on Dispatchers.Default inside lifecycleScope, so it is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch(Dispatchers.Default) { AddExercisesLoadCoroutine(this@AddExercisesFragment)(this) }
    }

    /**
     * Shows the exercises found, or the empty view when there are none (SwitchDispatcher's kind 1,
     * moved here).
     */
    fun showExercises() {
        // The load-state listener can fire with no view present; returning here keeps binding
        // untouched then.
        if (view == null) return
        binding.loadingView.root.setVisible(false)
        binding.exercisesSwipeRefreshLayout.isRefreshing = false
        if (adapter.itemCount == 0) {
            binding.rvExercises.setVisible(false)
            val emptyView = binding.emptyView
            emptyView.root.setVisible(true)
            emptyView.initialsText.text = getString(R.string.no_exercises_found)
            emptyView.profileIcon.setImageResource(R.drawable.ic_empty_conversations)
        } else {
            binding.emptyView.root.setVisible(false)
            binding.rvExercises.setVisible(true)
        }
    }

    /**
     * Both cases hide the list and the empty view and show the loading view; only the text
     * differs, loading exercises for true and adding exercises for false.
     */
    fun setLoading(isLoading: Boolean) {
        binding.apply {
            emptyView.root.setVisible(false)
            rvExercises.setVisible(false)
            loadingView.apply {
                if (isLoading) {
                    root.setVisible(true)
                    (content as TextView).text = this@AddExercisesFragment.getString(R.string.loading_exercises)
                } else {
                    root.setVisible(true)
                    (content as TextView).text = this@AddExercisesFragment.getString(R.string.adding_exercises)
                }
            }
            exercisesSwipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Stays null when there was no activity window in onCreate, and onDestroy then leaves the mode
     * as it is.
     */
    var savedSoftInputMode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The previous mode is put back in onDestroy
        savedSoftInputMode = activity?.window?.attributes?.softInputMode
        // With ADJUST_NOTHING the window neither resizes nor pans when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onDestroy() {
        super.onDestroy()
        savedSoftInputMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
        // The view model outlives this screen, so uploadsState is reset to an empty list here.
        viewModel.uploadsState.value = emptyList()
        // The cached pages live in a scope made from viewModelScope; without this cancel they
        // would stay until the view model is cleared.
        searchCacheScope?.cancel()
        searchCacheScope = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUp()
        updateToolbar(getString(R.string.add_exercises), true)

        binding.apply {
            // Starts disabled, with the same text as the toolbar title.
            btnAddExercises.isEnabled = false
            btnAddExercises.text = getString(R.string.add_exercises)

            etSearchExercise.addTextChangedListener(CoachTextWatcher(1, this@AddExercisesFragment))

            // Pulling the list down searches again.
            exercisesSwipeRefreshLayout.setOnRefreshListener { search(etSearchExercise.text.toString()) }

            rvExercises.apply {
                layoutManager = LinearLayoutManager(context)

                val footer = LoadStateAdapter()

                // withLoadStateFooter wraps the adapter in a ConcatAdapter that shows
                // LoadStateAdapter below the rows while later pages append.
                adapter = this@AddExercisesFragment.adapter.withLoadStateFooter(footer)
            }
            // Once a search's first page is in, the list (or its empty view) shows.
            this@AddExercisesFragment.adapter.addLoadStateListener { states ->
                if (states.refresh is LoadState.NotLoading && viewModel.uiState.value is LoadingStateForAddExercises &&
                    (viewModel.uiState.value as LoadingStateForAddExercises).isLoading) showExercises()
            }
            emptyView.root.setOnClickListener(AddExercisesClickListener(this@AddExercisesFragment, 0))

            btnAddExercises.setOnClickListener(AddExercisesClickListener(this@AddExercisesFragment, 1))

            // Runs on every view creation, so returning to this screen restarts the list with an
            // empty query.
            search("")
        }
        observeLiveData(viewLifecycleOwner, viewModel.uiStateLiveData, UnitItemClickListener(this, 1))
    }
}
