package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.client.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import common.formatDecimal
import app.binding.CustomViewBinding
import app.binding.HabitTrackerTaskBinding
import extensions.formatWholeNumber
import extensions.setVisibleOrGone
import habitdata.HabitTaskType
import habitdata.HabitTrackingData
import habitlist.HabitTrackerViewHolder
import app.ui.habittracker.HabitTrackerClickListener
import kotlin.jvm.internal.j_2
import listeners.HabitTaskClickListener

/**
 * Backs two lists, chosen by [kind]: linked videos (0) and habit tracker tasks (1); the progress
 * pictures' list (2) is app.progress2.ProgressSetAdapter.
 */
class MultiTypeAdapter2 private constructor(
    val kind: Int,
    val items: List<Any?>,
    val callback: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor(
        list: List<HabitTrackingData>,
        listener: HabitTrackerClickListener
    ) : this(1, list, listener)

    constructor(
        linkedVideoList: List<LinkedVideoUiModel>,
        onClick: () -> Unit
    ) : this(0, linkedVideoList, onClick)

    /**
     * Every kind reports the size of its own list.
     */
    override fun getItemCount(): Int {
        return when (kind) {
            0 -> items.size
            1 -> items.size
            else -> items.size
        }
    }

    /**
     * Both kinds share type 0 and branch on kind instead.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The holder's class must match what onCreateViewHolder built for the same kind. Every
        // cast here depends on that.
        when (kind) {
            0 -> {
                val linkedVideoHolder = holder as LinkedVideoViewHolder
                val item = items[position] as LinkedVideoUiModel
                // The content view is the same MaterialButton that onCreateViewHolder stored in
                // the binding.
                val button = linkedVideoHolder.binding.content as MaterialButton
                button.text = item.videoName
                // A fresh listener is set on each bind, replacing the one left by the row's
                // previous item.
                button.setOnClickListener(AdapterClickListener(linkedVideoHolder.adapter, 0))
            }

            1 -> {
                val binding = (holder as HabitTrackerViewHolder).binding
                val divider = binding.viewItemDivider
                // The divider is hidden only on the last row. With 5 items, rows 0 to 3 show it
                // and row 4 does not.
                divider.setVisibleOrGone(position != items.size - 1)
                val data = items[position] as HabitTrackingData
                binding.ivHabitCategoryIndicator.setBackgroundColor(data.color)
                val unit = data.unit
                // The trim drops the trailing space when unit is empty.
                binding.tvHabitTask.text = "${data.name} $unit".trim()
                val value = data.value
                val taskValue = binding.tvHabitTaskValue
                if (value != null) {
                    // There is no space between number and unit, and any parentheses in the result
                    // are removed. For example "5" plus "(km)" becomes "5km".
                    val taskText = if (data.type == HabitTaskType.DECIMAL) {
                        (data.value?.formatDecimal()).plus(data.unit)
                            .replace(Regex("[()]"), "")
                            .trim()
                    } else {
                        // toInt truncates toward zero, so a whole-number task holding 7.9 shows 7.
                        data.value?.toInt()?.formatWholeNumber()
                            .plus(data.unit)
                            .replace(Regex("[()]"), "")
                            .trim()
                    }
                    taskValue.text = taskText
                    // The value view's background must be a GradientDrawable, or this cast throws.
                    val background = taskValue.background as GradientDrawable
                    val color = data.color
                    // Example: red 200 gives (55 * 0.7 + 200) = 238.5, which becomes 238, and a
                    // channel of 0 gives 178. Alpha is kept, and the result never exceeds 255.
                    val alpha = Color.alpha(color)
                    val red = Color.red(color)
                    val green = Color.green(color)
                    val blue = Color.blue(color)
                    // Blend each channel 70% of the way towards white
                    background.setColor(
                        Color.argb(
                            alpha,
                            ((255 - red) * 0.7f + red).toInt().coerceIn(0, 255),
                            ((255 - green) * 0.7f + green).toInt().coerceIn(0, 255),
                            ((255 - blue) * 0.7f + blue).toInt().coerceIn(0, 255)
                        )
                    )
                    binding.ivHabitTrackerStatusIcon.setBackgroundColor(data.color)
                } else {
                    val background = taskValue.background as GradientDrawable
                    val transparentColor = Color.TRANSPARENT
                    background.setColor(transparentColor)
                }
                // The position is captured when the row is bound. The listener is replaced on
                // every bind.
                holder.itemView.setOnClickListener(HabitTaskClickListener(this, position, 1))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                // attachToRoot is false because RecyclerView adds the row itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_adapter_linked_videos, parent, false)
                    ?: throw NullPointerException("rootView")
                // The layout root must itself be a MaterialButton. It is passed as both the root
                // and the content view of the binding.
                val button = view as MaterialButton
                val binding = CustomViewBinding(button, 2, button)
                return LinkedVideoViewHolder(this, binding)
            }

            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_habit_tracker_task, parent, false)
                // missingId is moved forward before each null check, in the order category
                // indicator, status icon, task, task value, divider. When the chain falls through,
                // it holds the id of the first view that came back null.
                var missingId = R.id.ivHabitCategoryIndicator
                val categoryIndicator = j_2.F(view, R.id.ivHabitCategoryIndicator) as ShapeableImageView?
                if (categoryIndicator != null) {
                    missingId = R.id.ivHabitTrackerStatusIcon
                    val statusIcon = j_2.F(view, R.id.ivHabitTrackerStatusIcon) as ShapeableImageView?
                    if (statusIcon != null) {
                        missingId = R.id.tvHabitTask
                        val task = j_2.F(view, R.id.tvHabitTask) as MaterialTextView?
                        if (task != null) {
                            missingId = R.id.tvHabitTaskValue
                            val taskValue = j_2.F(view, R.id.tvHabitTaskValue) as MaterialTextView?
                            if (taskValue != null) {
                                missingId = R.id.viewItemDivider
                                val divider = j_2.F(view, R.id.viewItemDivider)
                                if (divider != null) {
                                    val binding = HabitTrackerTaskBinding(
                                        view as ConstraintLayout,
                                        categoryIndicator,
                                        statusIcon,
                                        task,
                                        taskValue,
                                        divider
                                    )
                                    // A holder is returned only when all five views were found.
                                    // Otherwise control reaches the throw below.
                                    return HabitTrackerViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                // getResourceName gives the full package:type/entry name for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> throw IllegalArgumentException("No list of kind $kind")
        }
    }
}
