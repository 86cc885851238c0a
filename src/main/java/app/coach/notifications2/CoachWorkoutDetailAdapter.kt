/*
 * Renders a workout detail list made of three kinds of rows: label headers, exercise rows and
 * warm-up or cool-down text rows. getItemViewType maps each element of items to a view-type
 * constant, onCreateViewHolder inflates the matching binding and holder, and onBindViewHolder
 * casts the holder back and fills it from the element at the same position. Exercise rows show
 * completion state, instructions that open a bottom sheet, and an optional result section whose
 * attachments are listed by a nested horizontal MediaAttachmentAdapter. An element that does not
 * match its holder's type ends in error(), so items and the type mapping must agree.
 */
package app.coach.notifications2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import app.binding.CoachWorkoutDetailItemBinding
import app.binding.TextBinding
import app.binding.WarmupCooldownItemBinding
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.extensions.setVisible
import app.layoututil.setPopupMenu
import app.support.navigateSafe
import app.util.toAttachmentList
import app.widget.PopupMenuItem
import android.view.View
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import coach.activity.ui.BaseViewHolder
import coach.activity.ui.ExerciseViewHolder
import coach.activity.ui.MediaClickAction
import coach.activity.ui.SectionHeaderViewHolder
import coach.activity.ui.WorkoutItemClickListener
import warmupcooldown.WarmupCooldownViewHolder
import app.workout.CoachWorkoutListUiModel
import app.workout.LabelItem
import app.workout.TextItem
import app.workout.WorkoutItem2

/**
 * [RecyclerView.Adapter] class for the workout detail RecyclerView.
 */
class CoachWorkoutDetailAdapter(
    val items: List<WorkoutItem2>,
    private val listener: (View, CoachWorkoutItemUiModel, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Any element that is neither a LabelItem nor a TextItem becomes an exercise row, and
     * onBindViewHolder then requires it to be a CoachWorkoutListUiModel or it throws.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is LabelItem -> ITEM_VIEW_TYPE_HEADER
        is TextItem -> ITEM_VIEW_TYPE_WARM_UP_COOL_DOWN
        else -> ITEM_VIEW_TYPE_NORMAL
    }

    /**
     * Each view type gets its own binding, inflated with attachToParent false because RecyclerView
     * attaches the item view itself; an unknown type throws via error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_HEADER -> {
                val binding = TextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SectionHeaderViewHolder(binding)
            }
            // Only exercise rows receive listener; the header and warm-up or cool-down holders are
            // built without any callback.
            ITEM_VIEW_TYPE_NORMAL -> ExerciseViewHolder(
                CoachWorkoutDetailItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                listener
            )
            ITEM_VIEW_TYPE_WARM_UP_COOL_DOWN -> {
                val binding = WarmupCooldownItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                WarmupCooldownViewHolder(binding)
            }
            else -> error("Unsupported viewType: $viewType")
        }
    }

    /**
     * The count comes straight from the list passed in, and the adapter never modifies items
     * itself.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes every holder created above is a BaseViewHolder; any other holder throws
        // ClassCastException before the when is reached.
        val holder = holder as BaseViewHolder
        when (holder) {
            is SectionHeaderViewHolder -> {
                // getOrNull plus a safe cast turns both an out-of-range position and a wrong
                // element type into the same error() message.
                val label = (items.getOrNull(position) as? LabelItem)?.label
                    ?: error("Expected CoachWorkoutHeader for position=$position Received = ${items.getOrNull(position)}")
                holder.binding.textView.text = label
            }
            is ExerciseViewHolder -> {
                val binding = holder.binding
                val workout = (items.getOrNull(position) as? CoachWorkoutListUiModel)?.workout
                    ?: error("Expected CoachWorkoutList for position=$position Received = ${items.getOrNull(position)}")
                workout.apply {
                    // The toggle is checked only when state equals exactly "completed"; any other
                    // value leaves it unchecked.
                    binding.statusButton.isChecked = state == "completed"
                    // Both buttons get a WorkoutItemClickListener with the same holder, workout
                    // and position, differing only in the last argument: 0 for the status button,
                    // 1 for the edit-result button.
                    binding.statusButton.setOnClickListener(WorkoutItemClickListener(holder, workout, position, 0))
                    binding.editResultButton.setOnClickListener(WorkoutItemClickListener(holder, workout, position, 1))
                    binding.titleText.text = name
                    binding.tvCoachWorkoutDetailItemInstructions.apply {
                        // The view is hidden when info is null or empty, but text is still
                        // assigned, so a recycled view does not keep an earlier row's
                        // instructions.
                        setVisible(info?.isNotEmpty() == true)
                        text = info
                        // A tap opens the full instructions in their own sheet, where they can be
                        // copied (ClickDispatcher's kind 6).
                        setOnClickListener {
                            // The lambda reads workout.name and workout.info at tap time and
                            // passes them under the keys "title" and "instructions"; the
                            // NavController is found from the row's root view.
                            binding.root.findNavController()
                                .navigateSafe(
                                    R.id.action_coachWorkoutDetailFragment_to_coachWorkoutInstructionsBottomSheetDialogFragment2,
                                    bundleOf(
                                        "title" to workout.name,
                                        "instructions" to workout.info
                                    )
                                )
                        }
                    }

                    // For example, result "" with one attachment gives hasResultText false and
                    // hasAttachments true, so the group shows with only the attachment list.
                    val hasResultText = !result.isNullOrEmpty()
                    val hasAttachments = attachments?.isNotEmpty() == true
                    binding.grpCoachWorkoutDetailItemResult.apply {
                        // Visibility is set in both branches because holders are recycled; a row
                        // without results must hide a group that an earlier row may have shown.
                        if (hasResultText || hasAttachments) {
                            setVisible(true)
                            binding.tvCoachWorkoutDetailItemResultText.apply {
                                setVisible(hasResultText)
                                text = result
                                // The menu's copy action puts workout.result on the clipboard as
                                // plain text, labelled with the workout name.
                                setPopupMenu(listOf(PopupMenuItem(R.id.copy, R.string.copy) {
                                    // Copies the result text to the clipboard
                                    val clipboard = binding.root.context
                                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    clipboard.setPrimaryClip(ClipData.newPlainText(workout.name, workout.result))
                                }))
                            }

                            binding.rvCoachWorkoutDetailItemResultAttachments.apply {
                                setVisible(hasAttachments)
                                if (hasAttachments) {
                                    // A new horizontal LinearLayoutManager and a new adapter are
                                    // created on every bind of a row that has attachments.
                                    layoutManager = LinearLayoutManager(
                                        binding.root.context,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                    adapter = attachments?.let {
                                        // The attachments are copied into an ArrayList for
                                        // MediaAttachmentAdapter; taps go through
                                        // MediaClickAction, and the delete callback is an empty
                                        // lambda, so choosing delete here changes nothing.
                                        MediaAttachmentAdapter(ArrayList(it.toAttachmentList()), MediaClickAction(this, 0), {})
                                    }
                                }
                            }
                        } else {
                            setVisible(false)
                        }
                    }

                }
            }
            is WarmupCooldownViewHolder -> {
                // This is the same getOrNull-and-cast check as in the other branches, so a missing
                // item and a wrong type raise the same error().
                val item = items.getOrNull(position) as? TextItem?
                    ?: error("Expected CoachWorkoutWarmupOrCooldown for position=$position Received = ${items.getOrNull(position)}")
                holder.binding.apply {
                    contentText.text = item.content
                    // The header follows isSelected, then isHighlighted: selected and highlighted
                    // gives habit_description, selected alone gives the warm-up header, and not
                    // selected gives the cool-down header whatever isHighlighted is.
                    headerText.text = if (item.isSelected) {
                        root.context.getString(
                            if (item.isHighlighted) R.string.habit_description else R.string.workout_detail_header_warmup
                        )
                    } else {
                        root.context.getString(R.string.workout_detail_header_cooldown)
                    }
                }
            }
            else -> error("Unexpected ViewHolder type: $holder")
        }
    }

    companion object {
        /**
         * These values only need to be distinct, since they link getItemViewType to
         * onCreateViewHolder.
         */
        private const val ITEM_VIEW_TYPE_HEADER = 0
        private const val ITEM_VIEW_TYPE_NORMAL = 1
        private const val ITEM_VIEW_TYPE_WARM_UP_COOL_DOWN = 2
    }
}
