/*
 * Routes each view state emitted by a workout-editing view model to the screen chosen by a numeric
 * kind, and updates that screen's binding, toasts, navigation and view model. invoke forwards to
 * onViewState, which casts the receiver to the fragment type for that kind and then picks a branch
 * by the state's class. Kinds 0 to 2 handle add screens that pop themselves after a save and then
 * write RefreshExercisesForEdit into their view model's uiState. Kind 6 answers that same state by
 * re-emitting the current workout. The last branch fills the whole edit-workout form, for rest
 * days or for workouts and habits.
 */
package app.coach.editworkout

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController

import app.binding.CoachEditCircuitBinding
import app.binding.CoachEditExerciseBinding
import app.binding.CoachExerciseListBinding
import app.binding.DialogActionBinding
import app.binding.EditWorkoutBinding
import app.binding.PrimaryButtonFormBinding
import app.coach3.WorkoutWarmUpCoolDownUpdated
import app.extensions.setVisible
import app.support.showError
import extensions.updateToolbar
import profile.EditProfileTextWatcher
import app.coach4.CoachTextWatcher

import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.coach.editworkout.AddCircuitFragment
import co.mellalin.client.ui.coach.editworkout.AddExercisesFragment
import co.mellalin.client.ui.coach.editworkout.AddHabitTaskFragment
import co.mellalin.client.ui.coach.editworkout.CoachEditCircuitFragment
import co.mellalin.client.ui.coach.editworkout.CoachEditExerciseFragment
import co.mellalin.client.ui.coach.editworkout.CoachEditWarmUpOrCoolDownFragment
import co.mellalin.client.ui.coach.editworkout.CoachExerciseListFragment
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment
import co.mellalin.client.ui.coach.editworkout.WorkoutOptionsBottomSheetType

import app.coach.model.CircuitItem
import app.coach.model.CoachEditExerciseWrapper
import app.coach3.ExerciseUiState
import app.coach3.ExerciseListEmpty
import app.coach3.ExerciseStateDismissed
import app.coach3.ExerciseStateReset
import app.coach3.Failure
import app.coach3.LoadingStateForAddExercises
import app.coach3.NewCircuitCreated
import app.coach3.NewExercisesCreated
import app.coach3.NewHabitTaskCreated
import app.coach3.RefreshExercisesForEdit
import app.coach3.ShowAssessments
import app.coach3.ShowExercisesForEdit
import app.coach3.WorkoutDueDateModified
import app.coach3.WorkoutInstructionsUpdated
import app.coach3.WorkoutNameUpdated
import app.coach3.WorkoutRestDayInstructionsUpdated
import app.coach3.CoachWorkoutDetails

import java.util.ArrayList

/**
 * Dispatches a view state to the onViewState handling of the fragment selected by [kind].
 */
class UnitItemClickListener(private val receiver: Any, val kind: Int) : (ExerciseUiState) -> Unit {
    /**
     * Lets an instance be passed wherever an (ExerciseUiState) -> Unit observer is expected; each
     * call goes straight to onViewState.
     */
    override fun invoke(state: ExerciseUiState) {
        onViewState(state)
    }

    /**
     * The receiver is cast with a hard as in every branch, so a kind that does not match the
     * receiver's real fragment type throws ClassCastException on the first state. States a branch
     * does not test for are ignored, apart from any dismissError call at the end of that branch.
     */
    fun onViewState(state: ExerciseUiState) {
        // Kinds 0 to 6 each name one fragment type; any other value, negative ones included, falls
        // to the EditWorkoutFragment branch.
        when (kind) {
            0 -> {
                val fragment = receiver as AddCircuitFragment
                // ExerciseListEmpty here shows the dialog header and sets its text to the
                // adding_circuit string.
                if (state is ExerciseListEmpty) {
                    val binding = fragment.binding as DialogActionBinding
                    binding.headerBinding.root.setVisible(true)
                    (binding.headerBinding.content as TextView).setText(fragment.getString(R.string.adding_circuit))
                } else if (state is NewCircuitCreated) {
                    // The header shown for ExerciseListEmpty is hidden again before the toast and
                    // the back navigation.
                    val root = (fragment.binding as DialogActionBinding).headerBinding.root
                    root.setVisible(false)
                    Toast.makeText(fragment.requireContext(), R.string.toast_workout_updated, Toast.LENGTH_SHORT).show()
                    fragment.findNavController().popBackStack()
                    // The refresh request is written into the view model's uiState after the pop.
                    // If it reaches a kind-6 dispatcher, that dispatcher calls emitCurrentWorkout.
                    fragment.viewModel.uiState.value = RefreshExercisesForEdit.INSTANCE
                } else if (state is Failure) {
                    // Passes false as the second showError argument, as kinds 2, 3, 4, 6 and the
                    // default branch also do.
                    fragment.showError(state.throwable, false)
                }
                // Runs after every state in this kind, including ExerciseListEmpty and states no
                // branch matched, not only after a Failure.
                fragment.viewModel.dismissError()
            }
            1 -> {
                val fragment = receiver as AddExercisesFragment
                // Loading is driven by the state's own isLoading flag in both directions, so one
                // state type both shows and hides it.
                if (state is LoadingStateForAddExercises) {
                    fragment.setLoading(state.isLoading)
                } else if (state is NewExercisesCreated) {
                    // isNewWorkoutCreated picks the toast text: created for a new workout, updated
                    // otherwise. Both paths then pop and request a refresh.
                    if (state.isNewWorkoutCreated) {
                        val ctx = fragment.requireContext()
                        Toast.makeText(ctx, R.string.toast_workout_created, Toast.LENGTH_SHORT).show()
                    } else {
                        val ctx = fragment.requireContext()
                        Toast.makeText(ctx, R.string.toast_workout_updated, Toast.LENGTH_SHORT).show()
                    }
                    fragment.findNavController().popBackStack()
                    // Same refresh handoff as kind 0, also written after popBackStack.
                    fragment.viewModel.uiState.value = RefreshExercisesForEdit.INSTANCE
                } else if (state is Failure) {
                    // Loading is switched on through setLoading, but on failure it is hidden
                    // directly through the binding's loading view.
                    val root = fragment.binding.loadingView.root
                    // This kind has no dismissError call, so the Failure stays in uiState after it
                    // has been shown.
                    root.setVisible(false)
                    // Unlike kinds 0, 2, 3 and 4, this shows it as fatal.
                    fragment.showError(state.throwable, true)
                }
            }
            2 -> {
                val fragment = receiver as AddHabitTaskFragment
                // ExerciseListEmpty shows the form's action bar, and NewHabitTaskCreated hides it
                // again before leaving the screen.
                if (state is ExerciseListEmpty) {
                    val root = (fragment.binding as PrimaryButtonFormBinding).actionBar.root
                    root.setVisible(true)
                } else if (state is NewHabitTaskCreated) {
                    val root = (fragment.binding as PrimaryButtonFormBinding).actionBar.root
                    root.setVisible(false)
                    Toast.makeText(fragment.requireContext(), R.string.toast_workout_updated, Toast.LENGTH_SHORT).show()
                    fragment.findNavController().popBackStack()
                    // This fragment reaches its view model through viewModelLazy.value rather than
                    // a viewModel property; the refresh handoff is the same as in kinds 0 and 1.
                    fragment.viewModelLazy.value.uiState.value = RefreshExercisesForEdit.INSTANCE
                } else if (state is Failure) {
                    fragment.showError(state.throwable, false)
                }
                // Like kind 0, dismissError runs for every state this dispatcher receives.
                fragment.viewModelLazy.value.dismissError()
            }
            3 -> {
                val fragment = receiver as CoachEditCircuitFragment
                // Kinds 3 and 4 run the same steps on their own binding types. ExerciseListEmpty
                // shows the loading view, and both WorkoutInstructionsUpdated and ShowAssessments
                // hide it.
                if (state is ExerciseListEmpty) {
                    val root = (fragment.binding as CoachEditCircuitBinding).loadingView.root
                    root.setVisible(true)
                } else if (state is WorkoutInstructionsUpdated) {
                    (fragment.binding as CoachEditCircuitBinding).loadingView.root.setVisible(false)
                    val ctx = fragment.requireContext()
                    Toast.makeText(ctx, R.string.toast_workout_updated, Toast.LENGTH_SHORT).show()
                } else if (state is ShowAssessments) {
                    val binding = fragment.binding as CoachEditCircuitBinding
                    binding.loadingView.root.setVisible(false)
                    binding.grpAssessment.setVisible(true)
                    // The assessment name becomes the button label, and the assessment group is
                    // made visible so that the button can be seen.
                    val text = state.assessments.assessmentName
                    binding.btnAssessment.setText(text)
                    // Kind 0 of the circuit click listener is attached each time ShowAssessments
                    // arrives, replacing any listener set before.
                    binding.btnAssessment.setOnClickListener(CoachEditCircuitClickListener(fragment, 0))
                } else if (state is Failure) {
                    fragment.showError(state.throwable, false)
                }
                // dismissError runs after every state in this kind.
                fragment.viewModelLazy.value.dismissError()
            }
            4 -> {
                // Same steps as kind 3, except that the listener is CoachEditExerciseClickListener
                // and the error is dismissed through workoutViewModel.
                val fragment = receiver as CoachEditExerciseFragment
                if (state is ExerciseListEmpty) {
                    val root = (fragment.binding as CoachEditExerciseBinding).loadingView.root
                    root.setVisible(true)
                } else if (state is WorkoutInstructionsUpdated) {
                    (fragment.binding as CoachEditExerciseBinding).loadingView.root.setVisible(false)
                    val ctx = fragment.requireContext()
                    Toast.makeText(ctx, R.string.toast_workout_updated, Toast.LENGTH_SHORT).show()
                } else if (state is ShowAssessments) {
                    val binding = fragment.binding as CoachEditExerciseBinding
                    binding.loadingView.root.setVisible(false)
                    binding.grpAssessment.setVisible(true)
                    val text = state.assessments.assessmentName
                    binding.btnAssessment.setText(text)
                    binding.btnAssessment.setOnClickListener(CoachEditExerciseClickListener(fragment, 0))
                } else if (state is Failure) {
                    fragment.showError(state.throwable, false)
                }
                // dismissError runs after every state in this kind, as in kind 3.
                fragment.workoutViewModel.dismissError()
            }
            5 -> {
                val fragment = receiver as CoachEditWarmUpOrCoolDownFragment
                // Only WorkoutWarmUpCoolDownUpdated is handled here. The new instructions are
                // stored on the fragment before the toast, and no error is shown or dismissed.
                if (state is WorkoutWarmUpCoolDownUpdated) {
                    fragment.instructions = state.newInstructions
                    Toast.makeText(fragment.requireContext(), R.string.toast_workout_updated, Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                val fragment = receiver as CoachExerciseListFragment
                // ExerciseListEmpty shows loading through the fragment's showLoading. Every other
                // handled state except RefreshExercisesForEdit hides loadingContainer first.
                if (state is ExerciseListEmpty) {
                    fragment.showLoading()
                } else if (state is ExerciseStateReset) {
                    // ExerciseStateReset and ExerciseStateDismissed are handled the same way: hide
                    // loading, then call showWorkoutUpdatedToast(true).
                    val pb = (fragment.binding as CoachExerciseListBinding).loadingContainer
                    pb.setVisible(false)
                    fragment.showWorkoutUpdatedToast(true)
                } else if (state is ExerciseStateDismissed) {
                    val pb = (fragment.binding as CoachExerciseListBinding).loadingContainer
                    pb.setVisible(false)
                    fragment.showWorkoutUpdatedToast(true)
                } else if (state is ShowExercisesForEdit) {
                    val pb = (fragment.binding as CoachExerciseListBinding).loadingContainer
                    pb.setVisible(false)
                    val workout = state.coachWorkoutUiModel
                    // The groups are copied into a new list and stored on the fragment, together
                    // with the workout id, before either adapter is fed.
                    fragment.exercises = workout.editExerciseGroups.toList()
                    fragment.workoutId = workout.id
                    // In reorder mode the add button is hidden and only the circuit at
                    // dragToPosition is listed. After either branch the recycler view scrolls to
                    // dragFromPosition.
                    if (fragment.isReordering) {
                        val fab = (fragment.binding as CoachExerciseListBinding).fabAddExercises
                        fab.setVisible(false)
                        fragment.setReorderEnabled(true)
                        val pos = fragment.dragToPosition
                        // Bounds check on dragToPosition: with 3 groups, positions 0 to 2 pass and
                        // 3 or -1 skip the adapter update and the toolbar change.
                        if (pos >= 0 && pos < fragment.exercises.size) {
                            val g = fragment.exercises.get(fragment.dragToPosition)
                            val list = ArrayList<app.coach.model.EditExerciseGroup>()
                            // A group that is not a CircuitItem gives an empty list, so the
                            // reorder adapter is cleared.
                            val item = g as? CircuitItem
                            if (item != null) {
                                for (exercise in item.exercises) {
                                    list.add(CoachEditExerciseWrapper(exercise))
                                }
                            }
                            // Each circuit exercise is wrapped in CoachEditExerciseWrapper so that
                            // the list matches the EditExerciseGroup element type.
                            val u = fragment.reorderAdapter
                            // Submitting null first forces the adapter to redraw the whole list
                            u.submitList(null)
                            u.submitList(list)
                            fragment.updateToolbar(fragment.getString(R.string.toolbar_edit_superset_title), true)
                        }
                    } else {
                        // Outside reorder mode the toolbar reads edit_habit_tasks for habits and
                        // toolbar_edit_exercises_title for other workouts.
                        fragment.updateToolbar(
                            fragment.getString(if (workout.isHabit) R.string.edit_habit_tasks else R.string.toolbar_edit_exercises_title),
                            true
                        )
                        val isHabit = workout.isHabit
                        // The bottom sheet type follows isHabit: HABIT for habits, EXERCISES
                        // otherwise.
                        val type = if (isHabit) WorkoutOptionsBottomSheetType.HABIT else WorkoutOptionsBottomSheetType.EXERCISES
                        val fab = (fragment.binding as CoachExerciseListBinding).fabAddExercises
                        fab.setVisible(true)
                        // This listener must be set before the callOnClick further down, because
                        // callOnClick only runs the listener already attached to the button.
                        // (ClickDispatcher's kind 10, moved here.)
                        fab.setOnClickListener { CoachExerciseListFragment.openOptionsBottomSheet(fragment, type) }
                        // Reordering is switched off before the normal adapter receives the full
                        // group list.
                        fragment.setReorderEnabled(false)
                        val u = fragment.normalAdapter
                        val l = fragment.exercises
                        u.submitList(null)
                        u.submitList(l)
                        // With no groups, the recycler view is replaced by the empty view, whose
                        // text is no_tasks or no_exercises. The button's click is then run once,
                        // so the options bottom sheet opens with no tap.
                        if (fragment.exercises.isEmpty()) {
                            val binding = fragment.binding as CoachExerciseListBinding
                            binding.loadingContainer.setVisible(false)
                            binding.editExerciseRv.setVisible(false)
                            val emptyView = binding.emptyView
                            emptyView.root.setVisible(true)
                            emptyView.profileIcon.setImageResource(R.drawable.ic_empty_conversations)
                            if (isHabit) {
                                emptyView.initialsText.setText(fragment.getString(R.string.no_tasks))
                            } else {
                                emptyView.initialsText.setText(fragment.getString(R.string.no_exercises))
                            }
                            (fragment.binding as CoachExerciseListBinding).fabAddExercises.callOnClick()
                        } else {
                            val binding = fragment.binding as CoachExerciseListBinding
                            binding.emptyView.root.setVisible(false)
                            binding.editExerciseRv.setVisible(true)
                        }
                    }
                    (fragment.binding as CoachExerciseListBinding).editExerciseRv.scrollToPosition(fragment.dragFromPosition)
                } else if (state is Failure) {
                    // A failure hides loading before showing the error. Kind 6 has no dismissError
                    // call.
                    val pb = (fragment.binding as CoachExerciseListBinding).loadingContainer
                    pb.setVisible(false)
                    fragment.showError(state.throwable, false)
                } else if (state is RefreshExercisesForEdit) {
                    // This is the state that kinds 0 to 2 write after a save; here it only asks
                    // the view model to emit the workout again.
                    fragment.workoutViewModel.emitCurrentWorkout()
                }
            }
            else -> {
                val fragment = receiver as EditWorkoutFragment
                // ExerciseListEmpty shows the loading view and sets its text to the loading
                // string.
                if (state is ExerciseListEmpty) {
                    val loadingView = (fragment.binding as EditWorkoutBinding).loadingView
                    loadingView.root.setVisible(true)
                    (loadingView.content as TextView).setText(fragment.getString(R.string.loading))
                } else if (state is CoachWorkoutDetails) {
                    val model = state.coachWorkoutUiModel
                    // The workout state is stored on the fragment before anything is drawn from
                    // the model.
                    fragment.workoutState = model.state
                    // Rest day is tested before habit, so a model flagged as both gets the
                    // edit_rest_day title.
                    val toolbarTitle = if (model.isRestDay) {
                        fragment.getString(R.string.edit_rest_day)
                    } else if (model.isHabit) {
                        fragment.getString(R.string.edit_habit)
                    } else {
                        fragment.getString(R.string.edit_workout)
                    }
                    val act = fragment.activity
                    // The action bar is only updated when the host activity is a MainActivity;
                    // with any other activity, or none, this step is skipped.
                    val main = if (act is MainActivity) act else null
                    main?.setActionBarContent(model.clientName, toolbarTitle, model.clientImageUrl)
                    val loadingRoot = (fragment.binding as EditWorkoutBinding).loadingView.root
                    loadingRoot.setVisible(false)
                    // Saving starts disabled on each CoachWorkoutDetails, whichever layout is
                    // chosen next.
                    fragment.setSaveEnabled(false)
                    val detail = state.coachWorkoutUiModel
                    // Rest days show the instruction views and hide the workout views. Other
                    // workouts keep the workout views and fill the title, warm-up, exercise,
                    // cool-down and save-note sections.
                    if (detail.isRestDay) {
                        val binding = fragment.binding as EditWorkoutBinding
                        // The loading flag on the binding is set to true only in the rest-day
                        // path; the other path calls setIsHabit instead.
                        binding.setLoading(true)
                        fragment.bindWorkout(detail)
                        val instructionGroup = (fragment.binding as EditWorkoutBinding).instructionViews
                        instructionGroup.setVisible(true)
                        val safeName = (fragment.binding as EditWorkoutBinding).etRestDayInstructions
                        val name = detail.restDayInstructions
                        safeName.setText(name)
                        // The watcher is added after setText, so writing the saved instructions
                        // does not reach it; only later edits do.
                        val watcher = EditProfileTextWatcher(1, fragment, detail)
                        safeName.addTextChangedListener(watcher)
                        // Putting the selection at the text length places the cursor after the
                        // last character, for example at 12 for a 12-character note.
                        val end = safeName.getText().length
                        safeName.setSelection(end)
                        (fragment.binding as EditWorkoutBinding).restDayContainer.setOnTouchListener(EditWorkoutTouchListener(fragment, 1))
                        (fragment.binding as EditWorkoutBinding).etRestDayInstructions.setOnTouchListener(EditWorkoutTouchListener(fragment, 2))
                        // The rest-day and instruction container views get touch listener kinds 1
                        // and 2 before the workout group is hidden. The save button gets click
                        // listener kind 0.
                        val workoutGroup = (fragment.binding as EditWorkoutBinding).workoutViews
                        workoutGroup.setVisible(false)
                        (fragment.binding as EditWorkoutBinding).btnSave.setOnClickListener(EditWorkoutClickListener(fragment, 0))
                    } else {
                        // The habit flag is passed to the binding before bindWorkout runs.
                        val habit = detail.isHabit
                        (fragment.binding as EditWorkoutBinding).setIsHabit(habit)
                        val workout = state.coachWorkoutUiModel
                        fragment.bindWorkout(workout)
                        // Habits are named by habitTitle, other workouts by title.
                        val origName = if (workout.isHabit) workout.habitTitle else workout.title
                        // The chosen name is kept on the fragment and then copied into the title
                        // field, so the field shows the fragment's value.
                        fragment.workoutTitle = origName
                        val title = (fragment.binding as EditWorkoutBinding).etWorkoutName
                        title.setText(fragment.workoutTitle)
                        val titleEdit = (fragment.binding as EditWorkoutBinding).etWorkoutName
                        // As in the rest-day path, the watcher is attached only after the initial
                        // text is set.
                        val watcher = CoachTextWatcher(3, fragment)
                        titleEdit.addTextChangedListener(watcher)
                        // With a null key listener the title field takes no typed input from the
                        // keyboard; the focus, IME-back and editor-action listeners attached below
                        // handle the field's other events.
                        titleEdit.setKeyListener(null)
                        titleEdit.setEllipsize(TextUtils.TruncateAt.END)
                        val count = (fragment.binding as EditWorkoutBinding).etWorkoutName.getText()
                        // The length is read only when getText returns non-null, and the cursor is
                        // then put at the end of the title.
                        if (count != null) {
                            val len = count.length
                            titleEdit.setSelection(len)
                        }
                        titleEdit.setOnFocusChangeListener(EditWorkoutFocusListener(titleEdit, 0))
                        val backListener = BackEventTextBinder(fragment, titleEdit)
                        titleEdit.setOnEditTextImeBackListener(backListener)
                        titleEdit.setOnEditorActionListener(EditWorkoutEditorActionListener(fragment, titleEdit))
                        // A non-empty warm-up text is shown under a heading (habit_description or
                        // warm_up_spaced). An empty one is hidden, and the heading becomes an add
                        // prompt (add_habit_description or add_warm_up).
                        val warmUpBinding = fragment.binding as EditWorkoutBinding
                        val desc = workout.warmup.instructions
                        val hasDesc = desc.length > 0
                        val habitText = warmUpBinding.tvWarmupInstructions
                        val isHabitSet = workout.isHabit
                        if (hasDesc) {
                            habitText.setText(desc)
                            habitText.visibility = View.VISIBLE
                            warmUpBinding.setWarmUpTitle(
                                fragment.getString(if (isHabitSet) R.string.habit_description else R.string.warm_up_spaced)
                            )
                        } else {
                            habitText.visibility = View.GONE
                            warmUpBinding.setWarmUpTitle(
                                fragment.getString(if (isHabitSet) R.string.add_habit_description else R.string.add_warm_up)
                            )
                        }
                        // Warm-up and cool-down taps both use WarmUpCoolDownClickListener with
                        // this workout, as kind 1 and kind 0.
                        warmUpBinding.warmUpContainer.setOnClickListener(WarmUpCoolDownClickListener(fragment, workout, 1))
                        val exerciseBinding = fragment.binding as EditWorkoutBinding
                        val notEmptyEx = workout.workoutExercisesList.isNotEmpty()
                        val isHabitEx = workout.isHabit
                        // With exercises present, the title reads tasks or exercises and the list
                        // container gets click kind 3. With none, the list views are hidden and
                        // the add container gets click kind 4.
                        if (notEmptyEx) {
                            if (isHabitEx) {
                                exerciseBinding.tvExercisesTitle.setText(fragment.getString(R.string.tasks))
                            } else {
                                exerciseBinding.tvExercisesTitle.setText(fragment.getString(R.string.exercises))
                            }
                            // The adapter receives a mutable copy of the exercise list rather than
                            // the model's own list.
                            val newAdapter = WorkoutExercisesAdapter(workout.workoutExercisesList.toMutableList())
                            exerciseBinding.rvExercises.setAdapter(newAdapter)
                            exerciseBinding.exerciseListContainer.setOnClickListener(
                                EditWorkoutClickListener(fragment, 3)
                            )
                        } else {
                            // When the list is empty, three views are hidden: the recycler view,
                            // its container and its title.
                            exerciseBinding.rvExercises.visibility = View.GONE
                            exerciseBinding.exerciseListContainer.visibility = View.GONE
                            exerciseBinding.tvExercisesTitle.visibility = View.GONE
                            if (isHabitEx) {
                                exerciseBinding.tvAddExercises.setText(fragment.getString(R.string.add_tasks))
                            } else {
                                exerciseBinding.tvAddExercises.setText(fragment.getString(R.string.add_exercises))
                            }
                            // Only the add container gets a listener in this case; the list
                            // container is hidden and keeps whatever listener it had.
                            exerciseBinding.addExercisesContainer.setOnClickListener(EditWorkoutClickListener(fragment, 4))
                        }
                        val coolDownBinding = fragment.binding as EditWorkoutBinding
                        val coolDown = workout.cooldown.instructions
                        // Cool-down follows the warm-up rule: non-empty text is shown under
                        // workout_detail_header_cooldown, and an empty one hides the text and
                        // shows add_cool_down.
                        val coolDownSet = coolDown.length > 0
                        if (coolDownSet) {
                            coolDownBinding.tvCoolDownTitle.setText(fragment.getString(R.string.workout_detail_header_cooldown))
                            coolDownBinding.tvCoolDownInstructions.setText(coolDown)
                            coolDownBinding.tvCoolDownInstructions.visibility = View.VISIBLE
                        } else {
                            coolDownBinding.tvCoolDownInstructions.visibility = View.GONE
                            coolDownBinding.tvCoolDownTitle.setText(fragment.getString(R.string.add_cool_down))
                        }
                        // Cool-down taps use WarmUpCoolDownClickListener kind 0, with the same
                        // workout.
                        coolDownBinding.coolDownContainer.setOnClickListener(
                            WarmUpCoolDownClickListener(fragment, workout, 0)
                        )
                        val noteBinding = fragment.binding as EditWorkoutBinding
                        // An id of -1 marks a workout that has not been saved yet
                        if (workout.id == -1L) {
                            // The save note is only made visible here; for a saved workout this
                            // code leaves its visibility unchanged. The save button in this path
                            // gets click kind 1.
                            noteBinding.saveNoteTv.setVisible(true)
                            if (workout.isHabit) {
                                noteBinding.saveNoteTv.setText(fragment.getString(R.string.create_habit_note))
                            } else {
                                noteBinding.saveNoteTv.setText(fragment.getString(R.string.create_workout_note))
                            }
                        }
                        (fragment.binding as EditWorkoutBinding).btnSave.setOnClickListener(EditWorkoutClickListener(fragment, 1))
                    }
                } else if (state is WorkoutDueDateModified) {
                    // With a workoutId of -1 the details are published again. A real id triggers
                    // refreshWorkout with the client id from the navigation args, and a null id
                    // does neither.
                    val id = fragment.workoutViewModel.workoutId
                    if (id != null && id == -1L) {
                        val vm = fragment.workoutViewModel
                        vm.publishWorkoutDetails()
                    } else {
                        val currentId = fragment.workoutViewModel.workoutId
                        if (currentId != null) {
                            val longVal: Long = currentId
                            val clientId = fragment.navArgs.clientDetails.clientId
                            fragment.workoutViewModel.refreshWorkout(longVal, clientId)
                        }
                    }
                    // showUpdateToast gets true only when the due string has at least one
                    // character; an empty due string passes false.
                    val showToast = state.due.length > 0
                    fragment.showUpdateToast(showToast)
                } else if (state is WorkoutNameUpdated) {
                    // Example: "#habit Leg day" loses its prefix to give " Leg day", and trim
                    // makes it "Leg day". A name without the prefix is only trimmed.
                    val stripped = state.newWorkoutName.removePrefix("#habit")
                    val retName = stripped.trim()
                    fragment.workoutTitle = retName
                    fragment.showUpdateToast(true)
                } else if (state is WorkoutRestDayInstructionsUpdated) {
                    // The saved rest-day instructions are written back into the view model's model
                    // rather than the fragment's, before the toast.
                    fragment.workoutViewModel.coachWorkoutUiModel.restDayInstructions = state.savedInstructions
                    fragment.showUpdateToast(true)
                } else if (state is NewExercisesCreated) {
                    // In this fragment NewExercisesCreated always shows the rest-day-created
                    // toast, whatever its isCreated value. The saved workout, reloaded by the
                    // save, is shown in place of the loading view.
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.toast_rest_day_created), Toast.LENGTH_SHORT).show()
                    // After the toast, publishWorkoutDetails is called on the view model.
                    fragment.workoutViewModel.publishWorkoutDetails()
                } else if (state is Failure) {
                    (fragment.binding as EditWorkoutBinding).loadingView.root.setVisible(false)
                    // A failure hides the loading view before the error is shown. This branch does
                    // not call dismissError.
                    fragment.showError(state.throwable, false)
                }
            }
        }
    }
}
