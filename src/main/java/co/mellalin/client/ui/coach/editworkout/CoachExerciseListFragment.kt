/*
 * Shows the workout's exercise groups in a list that switches between a normal mode and a reorder
 * mode, each with its own adapter. It intercepts the back button so that back leaves reorder mode
 * before it leaves the screen. onViewCreated sets the back arrow, registers the back handler,
 * starts observing the view model's UI state and asks the view model to emit the current workout.
 * The reorder and selection flags, drag positions and touch helper are public fields of this
 * fragment. The fragment is passed to each ExerciseListActions and WorkoutTouchCallback it
 * creates.
 */
package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coach.BaseToolbarFragment
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import app.binding.CoachExerciseListBinding
import androidx.navigation.fragment.findNavController
import app.coach3.CoachWorkoutViewModel
import app.extensions.setVisible
import app.support.navigateSafe
import extensions.getToolbar
import extensions.observeLiveData
import extensions.updateToolbar
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.coach.editworkout.CoachExerciseListFragmentArgs
import app.coach.editworkout.CoachExerciseListInflater
import app.coach.editworkout.EditExerciseGroupAdapter
import app.coach.editworkout.ExerciseListActions
import app.coach.editworkout.UnitItemClickListener
import app.coach.editworkout.WorkoutTouchCallback
import app.coach.model.EditExerciseGroup

class CoachExerciseListFragment : BaseToolbarFragment<CoachExerciseListBinding>(
    CoachExerciseListInflater
) {

    val workoutViewModel: CoachWorkoutViewModel by activityViewModel()
    var workoutId: Long? = null
    var isReordering = false
    var isSelecting = false
    /**
     * There are two adapters, each with its own pair of ExerciseListActions. Switching modes swaps
     * the whole adapter instead of reconfiguring one.
     */
    val normalAdapter = EditExerciseGroupAdapter(
        ExerciseListActions(this),
        ExerciseListActions(this)
    )
    val reorderAdapter =
        EditExerciseGroupAdapter(
            ExerciseListActions(this),
            ExerciseListActions(this)
        )
    var swipeThreshold: Float? = null

    var exercises = emptyList<EditExerciseGroup>()

    val args by navArgs<CoachExerciseListFragmentArgs>()

    /**
     * The lookup is lazy, so it runs on first use, once the fragment sits in a navigation host,
     * and the result is reused after that.
     */
    val navController by lazy { findNavController() }

    private var backPressedCallback: OnBackPressedCallback? = null

    var dragFromPosition: Int = 0
    /**
     * NO_POSITION means no drag target has been recorded yet.
     */
    var dragToPosition: Int = RecyclerView.NO_POSITION
    var itemTouchHelper: ItemTouchHelper? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getToolbar()?.navigationIcon = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_arrow)

        // The callback is enabled from the start, so every back press while the view exists goes
        // to onBackPressed instead of the default handling.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }
        backPressedCallback = callback
        // The callback is tied to the view lifecycle, and onDestroyView also removes it
        // explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        observeLiveData(viewLifecycleOwner, workoutViewModel.uiStateLiveData, UnitItemClickListener(this, 6))

        workoutViewModel.emitCurrentWorkout()
    }

    fun setReorderEnabled(enabled: Boolean) {
        with(binding.editExerciseRv) {
            // Each call installs a fresh layout manager and a new ItemTouchHelper, detaching the
            // previous one.
            layoutManager = LinearLayoutManager(context)
            adapter = if (enabled) {
                reorderAdapter
            } else {
                normalAdapter
            }

            // Without this step the old helper would stay attached, and two helpers would both
            // handle drags on the same list.
            itemTouchHelper?.attachToRecyclerView(null)
            val callback: ItemTouchHelper.Callback = WorkoutTouchCallback(this@CoachExerciseListFragment)
            itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper?.attachToRecyclerView(binding.editExerciseRv)
        }
    }

    fun showWorkoutUpdatedToast(fromEditWorkout: Boolean) {
        val toastMessage = getString(R.string.toast_workout_updated)
        Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_SHORT).show()
    }

    fun showLoading() {
        binding.loadingContainer.setVisible(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the callback of the destroyed view. The next
        // onViewCreated registers a new one.
        backPressedCallback?.remove()
        backPressedCallback = null
    }

    fun onBackPressed() {
        // Leaving reorder mode restores the normal title and adapter, then re-emits the workout so
        // observers receive the current list again. Back pops the screen only when reorder mode is
        // off.
        if (isReordering) {
            isReordering = false
            updateToolbar(getString(R.string.toolbar_edit_exercises_title), true)
            setReorderEnabled(false)
            workoutViewModel.emitCurrentWorkout()
        } else {
            navController.popBackStack()
        }
    }

    companion object {
        const val DEFAULT_ID = 0

        /**
         * Opens the options sheet with the given type and the current workoutId, which stays null
         * if it was never set. It also passes a ClientDetails that carries only the client id from
         * the args.
         */
        internal fun openOptionsBottomSheet(fragment: CoachExerciseListFragment, bottomSheetType: WorkoutOptionsBottomSheetType) {
            fragment.navController.navigateSafe(
                R.id.action_coachExerciseListFragment_to_workoutFloatingOptionsBottomSheetFragment,
                bundleOf(
                    "workoutOptionsBottomSheetType" to bottomSheetType,
                    "workoutId" to fragment.workoutId,
                    "clientDetails" to ClientRow.ClientDetails("", "", fragment.args.clientId)
                )
            )
        }
    }
}
