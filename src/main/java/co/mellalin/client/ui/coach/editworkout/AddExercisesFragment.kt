package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager

import app.coach.BaseToolbarFragment
import app.coach.DependencyFactory
import basefragments.FragmentFlowCollector

import app.binding.ListWithButtonBinding

import co.mellalin.client.R

import coroutinelaunch.CoroutineLauncher

import dispatching.DispatcherHolder

import app.addexercise.AddExerciseAdapter

import exercises.ExercisePagingSourceFactory

import flows.CombinedFlow

import app.data.SessionFlowCoroutine

import kotlin.jvm.internal.Intrinsics

import loadstates.ExerciseLoadStateFooterAdapter

import observers.StateObserver

import refreshing.FragmentRefreshListener

import repositories.DefaultWorkoutRepository

import app.coach4.CoachTextWatcher

import viewutils.ViewUtils

import app.coach.editworkout.AddExercisesClickListener
import app.coach.editworkout.AddExercisesFragmentArgs
import app.coach.editworkout.AddExercisesFragmentBindingInflater
import app.coach.editworkout.AddExercisesLoadCoroutine
import app.coach.editworkout.AddExercisesSelectReference
import app.coach.editworkout.FragmentArgumentProvider
import app.coach.editworkout.ViewStateHandler

import workoutviewmodels.CoachWorkoutViewModel
import app.coach3.LoadingStateForAddExercises

class AddExercisesFragment :
        BaseToolbarFragment<ListWithButtonBinding>(AddExercisesFragmentBindingInflater) {

    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, DependencyFactory(this, FragmentArgumentProvider(this, 0), 22))

    val viewModel: CoachWorkoutViewModel get() = viewModelLazy.value as CoachWorkoutViewModel

    val adapter = AddExerciseAdapter(AddExercisesSelectReference(this))

    val args: AddExercisesFragmentArgs by navArgs()

    companion object {
        const val DEFAULT_FIELD_PLACEHOLDER = 0
    }

    override fun setUp() {
        Intrinsics.e(binding.searchExercise)
    }

    /**
     * onViewCreated calls this with an empty string for the first load. Every call builds a new
     * Pager and starts a new collection.
     */
    fun search(query: String?) {
        setLoading(true)
        val workoutViewModel = viewModel
        workoutViewModel.uiLoadingState.value = LoadingStateForAddExercises(true)

        val exerciseService = (workoutViewModel.workoutRepository as DefaultWorkoutRepository).exerciseService
        // Pages of 25 items, with at most 100 kept in memory, so about four pages. Older pages are
        // dropped as the user scrolls further.
        val exerciseFlow = Pager(
                PagingConfig(pageSize = 25, maxSize = 100),
                pagingSourceFactory = ExercisePagingSourceFactory(0, query, exerciseService)
        ).flow.cachedIn(workoutViewModel.viewModelScope)

        ViewUtils.collectFlow(
                this,
                CombinedFlow(exerciseFlow, workoutViewModel.uploadsState, SessionFlowCoroutine(2, null)),
                FragmentFlowCollector(this, 5)
        )
        CoroutineLauncher.launch(lifecycleScope, DispatcherHolder.dispatcher, null, AddExercisesLoadCoroutine(this, null), 2)
    }

    /**
     * Header and list are hidden in both cases. The flag only picks which message the loading view
     * shows.
     */
    fun setLoading(isLoading: Boolean) {
        binding.apply {
            ViewUtils.setVisible(header.root, false)
            ViewUtils.setVisible(list, false)
            loadingView.apply {
                if (isLoading) {
                    ViewUtils.setVisible(root, true)
                    (content as TextView).text = this@AddExercisesFragment.getString(R.string.loading_exercises)
                } else {
                    ViewUtils.setVisible(root, true)
                    (content as TextView).text = this@AddExercisesFragment.getString(R.string.adding_exercises)
                }
            }
            // Stops the pull-to-refresh spinner so it does not show on top of the loading view.
            refreshLayout.isRefreshing = false
        }
    }

    var savedSoftInputMode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The previous mode is put back in onDestroy
        savedSoftInputMode = activity?.window?.attributes?.softInputMode
        // Keeps the window from resizing or panning when the keyboard opens for the search field.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null only when no activity window existed in onCreate, in which case the mode was never
        // changed either.
        savedSoftInputMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
        // Resets the uploads in the view model so they do not carry over once this screen is gone.
        viewModel.uploadsState.value = emptyList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUp()
        Intrinsics.Q1(R.string.add_exercises, this, true)

        binding.apply {
            button.isEnabled = false
            button.text = getString(R.string.add_exercises)

            searchExercise.addTextChangedListener(CoachTextWatcher(this@AddExercisesFragment, 1))

            refreshLayout.setOnRefreshListener(FragmentRefreshListener(this@AddExercisesFragment, 27))

            list.apply {
                layoutManager = LinearLayoutManager(context)

                val footer = ExerciseLoadStateFooterAdapter()

                // The footer adapter shows the load state of further pages below the exercise
                // rows.
                adapter = this@AddExercisesFragment.adapter.withFooter(footer)
            }
            header.actionButton.setOnClickListener(AddExercisesClickListener(this@AddExercisesFragment, 0))

            button.setOnClickListener(AddExercisesClickListener(this@AddExercisesFragment, 1))

            // Runs after the listeners and adapter are attached, so the first results have
            // somewhere to go.
            search("")
        }
        ViewUtils.observe(this, viewModel.uiStateLiveData, StateObserver(ViewStateHandler(this, 1), 20))
    }
}
