/*
 * Edits the instructions text of a workout's warm-up or cool-down, chosen by the navigation args,
 * and offers save and add-linked-video buttons. onCreate reads the chosen section from the
 * activity-scoped CoachWorkoutViewModel into warmup or cooldown and keeps a copy of its
 * instructions. onViewCreated builds the screen from those values, so it depends on onCreate
 * having run first, which the fragment lifecycle ensures. Habit wording is applied only to a
 * warm-up whose isHabit is set, and that case also hides the views not meant for habits.
 */
package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.coach.BaseToolbarFragment
import co.mellalin.activity.presentation.data.CoolDownUiModel
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.activity.presentation.data.WarmUpOrCoolDown
import co.mellalin.activity.presentation.data.WarmupUiModel
import co.mellalin.client.R
import app.binding.CoachEditWarmUpOrCoolDownBinding
import app.coach3.CoachWorkoutViewModel
import app.extensions.setVisible
import extensions.observeLiveData
import extensions.showErrorDialog
import extensions.updateToolbar
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.coach4.CoachTextWatcher
import app.coach.editworkout.CoachEditWarmUpOrCoolDownInflater
import app.coach.editworkout.EditWarmUpOrCoolDownArgs
import app.coach.editworkout.LinkedVideosAdapter
import app.coach.editworkout.UnitItemClickListener
import app.coach.editworkout.WarmUpCoolDownClickListener2

class CoachEditWarmUpOrCoolDownFragment : BaseToolbarFragment<CoachEditWarmUpOrCoolDownBinding>(
    CoachEditWarmUpOrCoolDownInflater
) {

    val args by navArgs<EditWarmUpOrCoolDownArgs>()

    val viewModel: CoachWorkoutViewModel by activityViewModel()

    /**
     * Only the property that matches args.warmUpOrCoolDown is ever assigned. Reading the other one
     * throws UninitializedPropertyAccessException, so every later read sits inside the matching
     * branch.
     */
    lateinit var warmup: WarmupUiModel
    lateinit var cooldown: CoolDownUiModel
    /**
     * This is a snapshot taken in onCreate. The edit field is filled from this copy, not read
     * again from the view model when the view is recreated.
     */
    var instructions = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instructions = when (args.warmUpOrCoolDown) {
            is WarmUpOrCoolDown.WARMUP -> {
                warmup = viewModel.coachWorkoutUiModel.warmup
                warmup.instructions
            }
            is WarmUpOrCoolDown.COOLDOWN -> {
                cooldown = viewModel.coachWorkoutUiModel.cooldown
                cooldown.instructions
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title =
            when (args.warmUpOrCoolDown) {
                is WarmUpOrCoolDown.WARMUP -> {
                    if (warmup.isHabit) getString(R.string.edit_habit_description)
                    else getString(R.string.edit_warm_up)
                }
                is WarmUpOrCoolDown.COOLDOWN ->
                        getString(R.string.edit_cool_down)
            }
        updateToolbar(title, true)
        observeLiveData(viewLifecycleOwner, viewModel.uiStateLiveData, UnitItemClickListener(this, 5))
        binding.btnSave.isEnabled = false
        // It has no value here. The when below assigns it in each branch, and the compiler checks
        // that before the adapter uses it.
        var linkedVideos: List<LinkedVideoUiModel>

        binding.edtEditInstructions.apply {
            when (args.warmUpOrCoolDown) {
                is WarmUpOrCoolDown.WARMUP -> {
                    if (warmup.isHabit) {
                        binding.tvHabitDescription.setText(R.string.habit_description)
                        setHint(R.string.add_your_habit_description_here)
                        binding.btnSave.setText(R.string.save_habit_description)
                        binding.grpViewsNotForHabit.setVisible(false)
                    } else {
                        setHint(R.string.add_your_warm_up_instructions_here)
                        binding.btnSave.setText(R.string.save_warm_up)
                    }
                    // This reads the view model's current warm-up rather than the warmup field
                    // captured in onCreate.
                    linkedVideos = viewModel.coachWorkoutUiModel.warmup.linkedVideos.orEmpty()
                }
                is WarmUpOrCoolDown.COOLDOWN -> {
                    linkedVideos =
                        viewModel.coachWorkoutUiModel.cooldown.linkedVideos.orEmpty()
                }
            }

            // The text is filled in before the watcher is added, so the initial text is not
            // treated as an edit and save stays disabled.
            setText(instructions)
            addTextChangedListener(CoachTextWatcher(2, this@CoachEditWarmUpOrCoolDownFragment))
        }

        binding.btnAddLinkedVideo.setOnClickListener(WarmUpCoolDownClickListener2(this, 0))

        binding.rvLinkedVideos.apply {
            // The list is hidden when there are no linked videos to show.
            setVisible(linkedVideos.isNotEmpty())
            // A tap on a linked video tells what linked videos are (SwitchDispatcher's kind 5, moved here).
            adapter = LinkedVideosAdapter(linkedVideos) {
                requireContext().showErrorDialog(R.string.beta_workout_builder_title, R.string.beta_workout_builder_message_linked_vid, false)
            }
        }

        binding.btnSave.setOnClickListener(WarmUpCoolDownClickListener2(this, 1))
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
