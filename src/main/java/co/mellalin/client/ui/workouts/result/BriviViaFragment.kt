/*
 * Lets the user enter a result for one workout item, set its completed switch, attach files and
 * save. The navigation arguments supply the detail view model's parameters. Each uiState goes to
 * renderViewState and then refills the attachment list, while chooser results from the
 * activity-scoped ChooserViewModel go to onChooserMenuViewState. Text edits and switch toggles set
 * resultEdited and, once workoutItem is set, recompute the save button through updateSaveButton.
 * The two clickable buttons share BriviViaClickListener and are told apart by the index 0 or 1.
 */
package co.mellalin.client.ui.workouts.result

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import attachments.AttachmentAdapter
import app.attachment.MediaItem
import app.attachment.openAttachment
import app.binding.BriviViaBinding
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.workouts.data.WorkoutItemDto
import app.coach.BaseToolbarFragment
import app.coach.RoundedOutlineProvider
import analytics.FirebaseEventLogger
import app.attachments.AttachmentRepository
import app.brivivia.onChooserMenuViewState
import app.brivivia.onUploadChoice
import app.brivivia.onUploadDeleteChoice
import app.chooser.ChooserViewModel
import co.mellalin.upload.Upload
import extensions.applyThemeColors
import extensions.observeLiveData
import extensions.screenClassName
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.theme.ThemeColors
import app.util.ViewUtils
import workout.WorkoutStatus
import workoutitems.workoutStatusOf
import app.workouts3.WorkoutDetailState
import app.workouts3.WorkoutDetailViewModel
import app.brivivia.BriviViaClickListener
import app.brivivia.renderViewState
import app.brivivia.BriviViaBindingFactory
import app.brivivia.BriviViaFragmentArgs

class BriviViaFragment :
    BaseToolbarFragment<BriviViaBinding>(BriviViaBindingFactory){
    /**
     * viewModel holds the navigation arguments; its workoutUiModel and workoutItemId feed the
     * detail view model.
     */
    val viewModel by navArgs<BriviViaFragmentArgs>()
    /**
     * Created lazily on first access, with the argument values passed as Koin parameters.
     */
    val workoutViewModel by viewModel<WorkoutDetailViewModel>(parameters = { parametersOf(viewModel.workoutUiModel, viewModel.workoutItemId) })
    private val analytics by inject<FirebaseEventLogger>()
    /** The chooser's picks (the activity's), and where the upload service finds each pick's item. */
    val chooserViewModel by activityViewModel<ChooserViewModel>()
    val formatter by inject<AttachmentRepository>()

    /**
     * While this is null, edits and toggles only set resultEdited, and the save button keeps its
     * current state.
     */
    var workoutItem : WorkoutItemDto? = null
    /**
     * Set true by every text change and every switch change. Text changes include programmatic
     * setText calls, which TextWatcher also reports. Nothing here resets it.
     */
    var resultEdited = false
    // Set once the first state has set the completed switch.
    var initialized = false

    // Saving is allowed when the item is pending or its result or completion state differs
    fun updateSaveButton(workout: WorkoutItemDto, newResult : String?) {
        // A Pending item always allows saving. For example, a Completed item with unchanged text
        // and the switch on makes all four checks false, which disables the button; turning the
        // switch off makes failedChanged true and enables it.
        val willHaveResult = workoutStatusOf(workout) == WorkoutStatus.Pending
        // The text is compared with workout.result as is, so a null result against an empty field
        // still counts as a change.
        val resultChanged = newResult != workout.result
        val completedChanged = workoutStatusOf(workout) != WorkoutStatus.Completed && binding.markCompleteSwitch.isChecked
        val failedChanged =  workoutStatusOf(workout) != WorkoutStatus.Missed && !binding.markCompleteSwitch.isChecked
        binding.addResultsButton.tcButton.isEnabled = willHaveResult || resultChanged || completedChanged || failedChanged
    }
    override fun onResume() {
        super.onResume()
        analytics.logScreenView( "workout_result", screenClassName(), null)
        (activity as? MainActivity)?.apply {
            setAppBarEnabled(true)
            hideBottomNav()
            setKeepScreenOn(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            markCompleteSwitch.apply {
                // Gives the switch a rounded background and padding taken from dimension
                // resources.
                background = ContextCompat.getDrawable(root.context, R.drawable.bg_rounded)
                setPadding(resources.getDimensionPixelOffset(R.dimen.workout_horizontal_half_margin),
                    resources.getDimensionPixelOffset(R.dimen.workout_vertical_spacing_medium),
                    resources.getDimensionPixelOffset(R.dimen.workout_horizontal_half_margin),
                    resources.getDimensionPixelOffset(R.dimen.workout_vertical_spacing_medium))
            }

            addResultsButton.tcButton.setOnClickListener(BriviViaClickListener(this@BriviViaFragment, 0))

            // Color.parseColor throws IllegalArgumentException if the theme's secondary color
            // string is not a valid color.
            val secondaryColor = android.graphics.Color.parseColor(ThemeColors.getSecondaryColor())
            briviViaAttachImage.setTextColor(secondaryColor)
            briviViaAttachImage.iconTint = ColorStateList.valueOf((android.graphics.Color.parseColor(ThemeColors.getSecondaryColor())))
            // This is the same listener class as the save button's; only the index 0 or 1 tells
            // the two clicks apart.
            briviViaAttachImage.setOnClickListener(BriviViaClickListener(this@BriviViaFragment, 1))

            workoutItemResult.run {
                applyThemeColors()
                workoutItemResultEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        resultEdited = true
                        // The save button is only recomputed once workoutItem is set.
                        workoutItem?.let { updateSaveButton(it, s.toString()) }
                    }
                })
            }

            markCompleteSwitch.apply{
                clipToOutline = true
                // With clipToOutline set, the switch's drawing is clipped to the outline that
                // RoundedOutlineProvider supplies.
                outlineProvider = RoundedOutlineProvider()

                setOnCheckedChangeListener { _, isChecked ->
                    resultEdited = true
                    // Uses the current field text, so the switch and the result are judged
                    // together.
                    workoutItem?.let { item -> updateSaveButton(item,workoutItemResultEditText.text.toString()) }
                }
            }

            with(attachmentRecyclerView) {
                // The adapter's tap callback casts each item to MediaItem and its upload callback
                // casts to Upload, so it must hand over only those types or a ClassCastException
                // follows.
                layoutManager = LinearLayoutManager(context)
                // A failed upload can be retried or deleted, a running one deleted.
                adapter = AttachmentAdapter(
                    { item -> requireContext().openAttachment(item as MediaItem) },
                    { upload -> if ((upload as Upload).isFailed()) onUploadChoice(upload) else onUploadDeleteChoice(upload) }
                )
            }
        }

        // Files picked in the chooser are uploaded for this item.
        observeLiveData(viewLifecycleOwner, chooserViewModel.resultData) { onChooserMenuViewState(it) }

        // The item's saved attachments refill the list on every state.
        workoutViewModel.uiState.observe(viewLifecycleOwner) { state ->
            renderViewState(state)
            // list stays null unless the state is a WorkoutDetailState with a non-null
            // workoutItemJSON; in that case the adapter gets an empty list.
            val list = (state as? WorkoutDetailState)?.workoutItemJSON?.let { ViewUtils.sourcesOf(it) }
            binding.attachmentRecyclerView.run {
                (adapter as? AttachmentAdapter)?.let{
                    // The adapter's current uploads are passed back to it alongside the new saved
                    // items.
                    it.updateItems(list.orEmpty(), it.uploads)
                    // The attach button is shown when there are no saved items; a non-empty list
                    // leaves its visibility unchanged.
                    if (list.isNullOrEmpty())
                        binding.briviViaAttachImage.isVisible = true
                    // The spinner is hidden on each state, after renderViewState has run.
                    binding.progressSpinner.isVisible = false
                    smoothScrollToPosition(0)
                }
            }
        }
    }
    companion object {
        const val UNSET = 0
    }
}
