package co.mellalin.client.ui.workouts.result

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import attachments.AttachmentAdapter
import bindings.WorkoutResultBinding
import app.chooser.ChooserViewModel
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.workouts.data.WorkoutItemDto
import app.coach.BaseToolbarFragment
import app.coach.RoundedOutlineProvider
import kotlin.jvm.internal.k_2
import analytics.FirebaseEventLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import app.theme.ThemeColors
import utils.ViewUtils
import workout.WorkoutStatus
import app.workouts3.WorkoutDetailViewModel
import app.brivivia.BriviViaBindingFactory
import app.brivivia.BriviViaFragmentArgs

class BriviViaFragment :
    BaseToolbarFragment<WorkoutResultBinding>(BriviViaBindingFactory){
    private val viewModel by navArgs<BriviViaFragmentArgs>()
    /**
     * The navigation args are given to the activity-shared WorkoutDetailViewModel. Koin uses them
     * only if this call creates the instance.
     */
    private val workoutViewModel by sharedViewModel<WorkoutDetailViewModel>(parameters = { parametersOf(viewModel) })
    private val exerciseViewModel by sharedViewModel<ChooserViewModel>()
    private val formatter by inject<Formatter>()
    private val analytics by inject<FirebaseEventLogger>()

    var workoutItem : WorkoutItemDto? = null
    /**
     * Set by any edit to the result text or the completed switch, even when the value ends up
     * unchanged.
     */
    var resultEdited = false

    // Saving is allowed when the item is pending or its result or completion state differs
    fun updateSaveButton(workout: WorkoutItemDto, newResult : String?) {
        // Example: a Completed item with result "10", the text still "10" and the switch checked
        // gives all four false, so save is disabled. Unchecking makes failedChanged true and
        // enables save.
        val willHaveResult = ViewUtils.workoutStatus(workout) == WorkoutStatus.Pending
        val resultChanged = newResult != workout.result
        // Checking the switch counts as a change unless the item is already Completed.
        val completedChanged = ViewUtils.workoutStatus(workout) != WorkoutStatus.Completed && binding.workoutItemCompleted.isChecked
        // Unchecking counts as a change unless the item is already Missed.
        val failedChanged =  ViewUtils.workoutStatus(workout) != WorkoutStatus.Missed && !binding.workoutItemCompleted.isChecked
        binding.briviViaToolbar.primaryButton.isEnabled = willHaveResult || resultChanged || completedChanged || failedChanged
    }
    override fun onResume() {
        super.onResume()
        analytics.logScreenView( "workout_result", k_2.D0(this), null)
        (activity as? MainActivity)?.apply {
            setAppBarEnabled(true)
            hideBottomNav()
            setKeepScreenOn(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            (workoutItemCompletedLayout.root as ConstraintLayout).apply {
                background = ContextCompat.getDrawable(root.context, R.drawable.bg_rounded)
                setPadding(resources.getDimensionPixelOffset(R.dimen.workout_horizontal_half_margin),
                    resources.getDimensionPixelOffset(R.dimen.workout_vertical_spacing_medium),
                    resources.getDimensionPixelOffset(R.dimen.workout_horizontal_half_margin),
                    resources.getDimensionPixelOffset(R.dimen.workout_vertical_spacing_medium))
            }

            (workoutItemCompletedLayout.workoutItemCompletedText as TextView).setPadding(0,
                resources.getDimensionPixelOffset(R.dimen.workout_horizontal_half_margin),
                0, 0)

            briviViaToolbar.primaryButton.setOnClickListener { saveResults() }

            // Color.parseColor throws IllegalArgumentException if the secondary colour string
            // cannot be parsed.
            val secondaryColor = android.graphics.Color.parseColor(ThemeColors.getSecondaryColor())
            attachmentsEmptyButton.setTextColor(secondaryColor)
            attachmentsEmptyButton.iconTint = ColorStateList.valueOf((android.graphics.Color.parseColor(ThemeColors.getSecondaryColor())))
            attachmentsEmptyButton.setOnClickListener { dispatchMedia() }

            workoutItemResult.run {
                k_2.f(this)
                workoutItemResultEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        resultEdited = true
                        // Every keystroke pushes the draft result into the view model. The save
                        // button is only recomputed once workoutItem is set.
                        workoutViewModel.setResult(s.toString())
                        workoutItem?.let { updateSaveButton(it, s.toString()) }
                    }
                })
            }

            workoutItemCompleted.apply{
                clipToOutline = true
                outlineProvider = RoundedOutlineProvider()

                setOnCheckedChangeListener { _, isChecked ->
                    resultEdited = true
                    workoutViewModel.setCompleted(isChecked)
                    workoutItem?.let { item -> updateSaveButton(item,workoutItemResultEditText.text.toString()) }
                }
            }

            with(attachmentRecycler) {
                layoutManager = LinearLayoutManager(context)
                adapter = AttachmentAdapter(
                    false,
                    { item, view ->
                        dispatchMedia(item,view)
                    },
                    { msg ->
                        attachmentsProgress.isVisible = true
                        attachmentsEmptyButton.isVisible = false
                        // This callback shows progress and blocks saving.
                        briviViaToolbar.primaryButton.isEnabled = false
                        showToast(msg)
                        true
                    },
                    { msg ->
                        attachmentsProgress.isVisible = false
                        attachmentsEmptyButton.isVisible = true
                        briviViaToolbar.primaryButton.isEnabled = false
                        showToast(msg)
                        true
                    },
                    {
                        // Added attachments go to the view model, whose attachments stream refills
                        // this list through the observer below.
                        workoutViewModel.addAttachment(it)
                        true
                    }
                )
            }
        }

        ViewUtils.observe(this, workoutViewModel.attachments) { list ->
            binding.attachmentRecycler.run {
                (adapter as? AttachmentAdapter)?.let{
                    it.submitList(list)
                    // An empty or null list shows the add button. Progress is hidden and the list
                    // scrolls to the top on every update.
                    if (list.isNullOrEmpty())
                        binding.attachmentsEmptyButton.isVisible = true
                    binding.attachmentsEmptyText.hide()
                    binding.attachmentsProgress.hide()
                    smoothScrollToPosition(0)
                }
            }
        }

        ViewUtils.observe(this, exerciseViewModel.exerciseResult) {
            // Each exercise result refreshes the history for the pair's second value, then
            // confirms with a toast.
            exerciseViewModel.refreshHistory(it.second)
            showToast(getString(R.string.add_exercise_success))
        }
    }
    companion object {
        const val UNSET = 0
    }
}
