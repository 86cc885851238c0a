/*
 * Fills the workout detail RecyclerView from a flat list of typed rows. getItemViewType maps each
 * row class to a private int constant. onCreateViewHolder turns that constant into a holder and
 * hands it the matching constructor callback. onBindViewHolder casts the row at the position back
 * to the class that holder expects and fills its views. All three mappings must stay in step,
 * because a row class missing from any of them ends in an IllegalStateException or a failed cast.
 */
package app.workout.detail

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.attachment.MediaItem
import app.media.MediaSourceAdapter
import app.theme.ThemeColors
import androidx.recyclerview.widget.DiffUtil.calculateDiff
import app.util.getWorkoutStatus
import app.util.setCompoundDrawables
import app.util.setStatusIcon
import app.util.setVisible
import app.util.setVisibleOrGone
import app.workout.viewholder.ActionButtonsViewHolder
import app.workout.viewholder.BaseViewHolder
import app.workout.viewholder.CooldownViewHolder
import app.workout.viewholder.ExercisesViewHolder
import app.workout.viewholder.InstructionsViewHolder
import app.workout.viewholder.NoItemsViewHolder
import app.workout.viewholder.ResultsButtonViewHolder
import app.workout.viewholder.ResultsViewHolder
import app.workout.viewholder.SpecialCaseViewHolder
import app.workout.viewholder.WarmupViewHolder
import app.workout.viewholder.WorkoutHeaderViewHolder
import app.workout.viewholder.WorkoutItemTitleViewHolder
import app.workout2.EmptyState
import app.workout2.ExerciseItem
import app.workout2.InstructionsItem
import app.workout2.SectionTitleItem
import app.workout2.WorkoutDetailRow
import app.workout2.WorkoutDetailSuccess
import app.workout2.WorkoutErrorState
import app.workout2.WorkoutGroupSuccess
import app.workout2.WorkoutItemActionButtons
import app.workout2.WorkoutItemHeader
import app.workout2.WorkoutListSuccess
import app.workout2.WorkoutSectionItem
import co.mellalin.client.R
import workout.WorkoutStatus

/**
 * Each lambda goes to the holder that owns the matching control: headerListener to the header,
 * resultsEditListener to the results, resultsClickListener to the results button, and
 * actionListener plus metricsListener to the action buttons.
 */
class WorkoutDetailAdapter(
    val resultsClickListener: (ExerciseItem) -> Unit,
    val actionListener: (WorkoutItemActionButtons) -> Unit,
    val metricsListener: (WorkoutItemActionButtons) -> Unit,
    val headerListener: (WorkoutItemHeader) -> Unit,
    val resultsEditListener: (WorkoutSectionItem) -> Unit,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * These ids only pair getItemViewType with onCreateViewHolder, so each value just has to be
     * distinct.
     */
    companion object {
        private const val VIEW_TYPE_WARMUP = 1
        private const val VIEW_TYPE_HEADER = 2
        private const val VIEW_TYPE_TITLE = 3
        private const val VIEW_TYPE_EXERCISE = 4
        private const val VIEW_TYPE_INSTRUCTIONS = 5
        private const val VIEW_TYPE_RESULTS = 6
        private const val VIEW_TYPE_RESULTS_BUTTON = 7
        private const val VIEW_TYPE_COOLDOWN = 8
        private const val VIEW_TYPE_NO_ITEMS = 9
        private const val VIEW_TYPE_SPECIAL_CASE = 10
        private const val VIEW_TYPE_EXERCISE_ACTION_BUTTONS = 11
    }

    /**
     * Replaced as a whole, and the setter does not notify. Callers must notify the adapter after
     * assigning it, because getItemCount, getItemViewType and onBindViewHolder all read whatever
     * list is current.
     */
    var rows: List<WorkoutDetailRow> = emptyList()

    override fun getItemCount(): Int = rows.size

    /**
     * The type is chosen by the row's runtime class. For example, a WorkoutDetailSuccess row gets
     * VIEW_TYPE_WARMUP and so a WarmupViewHolder, and an ExerciseItem gets
     * VIEW_TYPE_RESULTS_BUTTON. Any other row class throws, naming its position.
     */
    override fun getItemViewType(position: Int): Int = when (val row = rows[position]) {
        is WorkoutDetailSuccess -> VIEW_TYPE_WARMUP
        is WorkoutItemHeader -> VIEW_TYPE_HEADER
        is SectionTitleItem -> VIEW_TYPE_TITLE
        is WorkoutGroupSuccess -> VIEW_TYPE_EXERCISE
        is InstructionsItem -> VIEW_TYPE_INSTRUCTIONS
        is WorkoutSectionItem -> VIEW_TYPE_RESULTS
        is WorkoutItemActionButtons -> VIEW_TYPE_EXERCISE_ACTION_BUTTONS
        is ExerciseItem -> VIEW_TYPE_RESULTS_BUTTON
        is WorkoutListSuccess -> VIEW_TYPE_COOLDOWN
        is EmptyState -> VIEW_TYPE_NO_ITEMS
        is WorkoutErrorState -> VIEW_TYPE_SPECIAL_CASE
        else -> throw IllegalStateException("Unsupported ViewType at position $position")
    }

    @Suppress("ComplexMethod")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        VIEW_TYPE_WARMUP -> WarmupViewHolder(parent)
        VIEW_TYPE_HEADER -> WorkoutHeaderViewHolder(parent, headerListener)
        VIEW_TYPE_TITLE -> WorkoutItemTitleViewHolder(parent)
        VIEW_TYPE_EXERCISE -> ExercisesViewHolder(parent)
        VIEW_TYPE_INSTRUCTIONS -> InstructionsViewHolder(parent)
        VIEW_TYPE_RESULTS -> ResultsViewHolder(parent, resultsEditListener)
        VIEW_TYPE_RESULTS_BUTTON -> ResultsButtonViewHolder(parent, resultsClickListener)
        VIEW_TYPE_COOLDOWN -> CooldownViewHolder(parent)
        VIEW_TYPE_NO_ITEMS -> NoItemsViewHolder(parent)
        VIEW_TYPE_SPECIAL_CASE -> SpecialCaseViewHolder(parent)
        VIEW_TYPE_EXERCISE_ACTION_BUTTONS -> ActionButtonsViewHolder(parent, actionListener, metricsListener)
        else -> throw IllegalStateException("Unsupported ViewType ($viewType)")
    }

    @Suppress("ComplexMethod")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is WarmupViewHolder -> with(holder) {
                val workout = rows[position] as WorkoutDetailSuccess
                val hasVisibleTitle = !workout.title.isNullOrBlank()
                instructionsContainer.setVisible(hasVisibleTitle)// We only need to show the container if it has text.
                // The divider depends only on the items, not on the title check above. For
                // example, a blank title with two items hides the container but still shows the
                // divider.
                val hasExercises = workout.items.isNotEmpty()
                divider.setVisible(hasExercises)
                instructionText.text = workout.title
                demoBinding.bind(workout.items, workout.children, workout.descriptions)
            }
            is WorkoutHeaderViewHolder -> with(holder) {
                // Kept on the holder so it always refers to the row now bound, because holders are
                // reused across positions.
                val row = rows[position] as WorkoutItemHeader
                item = row
                label.text = row.label
                val isStatusChanging = row.isStatusChanging
                val progressBar = holder.statusProgress
                val imageView = holder.statusIcon
                // While a status change is running, the icon is disabled and the progress bar
                // takes its place. Otherwise the icon shows row.status and is enabled again. Both
                // branches set both views, because a reused holder may arrive in either state.
                if (isStatusChanging) {
                    imageView.isEnabled = false
                    progressBar.setVisibleOrGone(true)
                    imageView.setVisibleOrGone(false)
                } else {
                    imageView.setStatusIcon(row.status)
                    imageView.isEnabled = true
                    imageView.setVisibleOrGone(true)
                    progressBar.setVisibleOrGone(false)
                }
                // Linked headers show both side borders, a flat colour and the large top margin.
                // Unlinked headers use the rounded background and the normal spacing. layoutParams
                // is reassigned and not only mutated, so that the new margin triggers a layout
                // pass.
                val isLinked = row.isLinked
                leftBorder.setVisible(isLinked)
                rightBorder.setVisible(isLinked)
                headerBackground.apply {
                    if (isLinked) {
                        setBackgroundResource(R.color.cool_200)
                        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply { topMargin = verticalSpacingLarge }
                    } else {
                        background = roundedBackground
                        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply { topMargin = setVerticalSpacing }
                    }
                }
                val context = itemView.context
                val isSuperset = row.isSuperset
                val isCircuit = row.isCircuit
                // Hidden first, so a holder left showing it by an earlier superset row does not
                // keep it. Only the superset branch shows it again.
                infoTwo.setVisible(false)
                // Superset plus circuit reads "superset" then "circuit". Superset alone reads
                // "superset" then "single exercise". Circuit alone shows only "circuit" in
                // infoOne.
                if (isSuperset) {
                    infoOne.setText(context.getString(R.string.workout_detail_information_superset))
                    infoTwo.setVisible(true)
                    infoTwo.setText(if (isCircuit) {
                        context.getString(R.string.workout_detail_information_circuit)
                    } else {
                        context.getString(R.string.workout_detail_information_single_exercise)
                    })
                } else if (isCircuit) {
                    infoOne.setText(context.getString(R.string.workout_detail_information_circuit))
                } else {
                    infoOne.setText(context.getString(R.string.workout_detail_information_single_exercise))
                }
            }
            is WorkoutItemTitleViewHolder -> with(holder) {
                val item = rows[position] as SectionTitleItem
                text.text = item.title
            }
            is ExercisesViewHolder -> with(holder) {
                val item = rows[position] as WorkoutGroupSuccess
                binding.run {
                    // The unchecked cast assumes item.items holds MediaItem values. Because of
                    // erasure, a wrong element type fails later when an element is read, not at
                    // this line.
                    @Suppress("UNCHECKED_CAST")
                    val media = item.items as List<MediaItem>
                    // With no media, the pager and icon are hidden. mediaLabel is set to GONE in
                    // both branches.
                    if (media.isEmpty()) {
                        mediaPager.visibility = View.GONE
                        mediaIcon.visibility = View.GONE
                        mediaLabel.visibility = View.GONE
                    } else {
                        mediaPager.visibility = View.VISIBLE
                        mediaIcon.visibility = View.VISIBLE
                        mediaLabel.visibility = View.GONE
                        (mediaPager.adapter as MediaSourceAdapter).run {
                            // The diff compares the pager adapter's old items with the new list
                            // before items is replaced, and is dispatched afterwards. In the
                            // reverse order it would compare the new list with itself and report
                            // no change.
                            val diffResult = calculateDiff(MediaItemDiffCallback(items, media))
                            this.items = media
                            this.titles = null
                            diffResult.dispatchUpdatesTo(this)
                        }
                        // Without animation, so every bind starts on the first page even if a
                        // reused pager was showing another one. mediaUrl follows that first item.
                        mediaPager.setCurrentItem(0, false)
                        mediaUrl = (media.getOrNull(0))?.url
                        shownDescription.descriptions = item.descriptions
                    }
                }
            }
            is InstructionsViewHolder -> with(holder) {
                val item = rows[position] as InstructionsItem
                instructionText.text = item.instructions
            }
            is ResultsViewHolder -> with(holder) {
                val results = rows[position] as WorkoutSectionItem
                this.results = results
                // An attachment counts when either items or children is non-empty, and null counts
                // as empty.
                val hasAttachment = !results.items.isNullOrEmpty() || !results.children.isNullOrEmpty()
                attachments.run {
                    // The secondary colour string is parsed on every bind; Color.parseColor throws
                    // IllegalArgumentException if the string is not a valid colour. mutate() keeps
                    // the tint on the paperclip icon from reaching other users of the same
                    // drawable.
                    val secondaryColor = Color.parseColor(ThemeColors.getSecondaryColor())
                    setTextColor(secondaryColor)
                    AppCompatResources.getDrawable(container.context, R.drawable.ic_paperclip)?.apply {
                        DrawableCompat.setTint(mutate(), Color.parseColor(ThemeColors.getSecondaryColor()))
                    }?.run {
                        setCompoundDrawables(start = this)
                    }
                    setVisible(hasAttachment)
                    // The click reads the holder's results field at click time, not the local
                    // value, so a holder that was rebound reports its newest row.
                    setOnClickListener {
                        listener(this@with.results)
                    }
                }
                val hasCoachResponse = !results.title.isNullOrBlank()
                description.run {
                    setVisible(hasCoachResponse)
                    text = results.title
                }
                // The separator shows only when both the attachment link and the coach text are
                // visible. For example, attachments with a blank title leave it hidden.
                val hasMedia = hasAttachment && hasCoachResponse
                separator.setVisible(hasMedia)
            }
            is ActionButtonsViewHolder -> with(holder) {
                // The metrics button is visible only when this row carries an assessmentId. It is
                // read back through holder.exercise, which was assigned just above.
                exercise = rows[position] as WorkoutItemActionButtons
                metricsButton.setVisible(holder.exercise?.assessmentId != null)
            }
            is ResultsButtonViewHolder -> {
                with(holder) {
                    // also() stores the row on the holder for its click listener and keeps a local
                    // copy for the label below.
                    val results = (rows[position] as ExerciseItem).also { results = it }
                    // Any status other than Pending gives the "update" label, and Pending gives
                    // "add". The row title fills the format argument of either string.
                    val resId = if (results.workoutUiModel.getWorkoutStatus() != WorkoutStatus.Pending) {
                        R.string.workout_detail_update_results_button
                    } else {
                        R.string.workout_detail_add_results_button
                    }
                    updateResultsButton.setText(updateResultsButton.context.getString(resId, results.title))
                }
            }
            is CooldownViewHolder -> with(holder) {
                // Same steps as the warmup branch, applied to a WorkoutListSuccess row.
                val workout = rows[position] as WorkoutListSuccess
                val hasVisibleTitle = !workout.title.isNullOrBlank()
                instructionsContainer.setVisible(hasVisibleTitle)// We only need to show the container if it has text.
                val hasExercises = workout.items.isNotEmpty()
                divider.setVisible(hasExercises)
                instructionText.text = workout.title
                demoBinding.bind(workout.items, workout.children, workout.descriptions)
            }
            is SpecialCaseViewHolder -> with(holder) {
                val state = rows[position] as WorkoutErrorState
                instructionText.text = with(instructionText) {
                    val resources = context.resources
                    val workout = state.details
                    // Hidden wins over rest. A rest row uses its own description unless it is null
                    // or blank, and then falls back to the default rest text. Every other state
                    // gets an empty string, which also clears text left on a reused holder.
                    when {
                        workout.isHidden -> resources.getString(R.string.workout_detail_on_site_description)
                        workout.isRest -> workout.description?.takeIf {
                            it.isNotBlank()
                        } ?: resources.getString(R.string.workout_detail_rest_day_default_description)
                        else -> ""
                    }
                }
            }
            is NoItemsViewHolder -> Unit
            else -> throw IllegalStateException("Unexpected ViewHolder type: $holder")
        }
    }
}
