/*
 * Shows the exercise history for one query as a list, and opens a history entry when a row is
 * tapped. The navigation arguments supply a title that serves as both the toolbar title and the
 * query passed to loadWorkouts. onViewCreated wires up the list, observes workoutsState through an
 * ExerciseHistoryHandler, sets the loading state and then starts the load on the view model's IO
 * dispatcher.
 */
package co.mellalin.client.ui.workouts.exercisehistory

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ExerciseHistoryBinding
import co.mellalin.client.ui.MainActivity
import app.coach.BaseToolbarFragment
import exercisehistory.ExerciseHistoryAdapter
import exercisehistory.ExerciseHistoryBindingInflater
import exercisehistory.ExerciseHistoryFragmentArgs
import exercisehistory.ExerciseHistoryHandler
import app.workouts.LoadingState
import app.workouts.WorkoutsViewModel
import app.workouts.loadWorkouts
import extensions.screenClassName
import kotlinx.coroutines.launch
import analytics.FirebaseEventLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExerciseHistoryFragment:
    BaseToolbarFragment<ExerciseHistoryBinding>(ExerciseHistoryBindingInflater) {

    private val queryViewModel : ExerciseHistoryFragmentArgs by navArgs()
    private val viewModel by viewModel<WorkoutsViewModel>()
    private val analytics by inject<FirebaseEventLogger>()

    /**
     * Tapping a row navigates with actionHistory, passing the item that the adapter hands back.
     */
    val adapter = ExerciseHistoryAdapter {
        findNavController().navigate(ExerciseHistoryFragmentDirections.actionHistory(it))
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("exercise_history", screenClassName(), null)
        (activity as? MainActivity)?.apply {
            setToolbarTitle(queryViewModel.title)
            setAppBarEnabled(true)
            hideBottomNav()
            setKeepScreenOn(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.exerciseHistoryRecyclerView.adapter = adapter
        binding.exerciseHistoryRecyclerView.layoutManager = LinearLayoutManager(context)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed even
        // though the view model outlives the view.
        viewModel.workoutsState.observe(viewLifecycleOwner, Observer(ExerciseHistoryHandler(this, 0)))
        // Show the loading state, then fetch the history for the query
        val query = queryViewModel.title
        viewModel.liveState.value = LoadingState.INSTANCE
        // The load runs in viewModelScope, so it can finish after the view is gone, and each new
        // view creation starts another load.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            loadWorkouts(viewModel, query)
        }
    }
}
