/*
 * Shows a fixed list of habit tracking entries as rows. Each row gets a strip in the habit's color
 * and the task name with its unit. When a value was logged, the row also shows that value in a
 * pill tinted a pale shade of the same color. onCreateViewHolder inflates the row layout and binds
 * its five child views by id, and onBindViewHolder fills them from items[position]. A tap on a row
 * builds a HabitTaskClickListener with this adapter and the row's position.
 */
package app.ui.habittracker

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.HabitTrackerTaskBinding
import app.habit.model.HabitTrackingData
import app.util.setVisibleOrGone
import co.mellalin.client.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import extensions.formatToOneDecimal
import extensions.formatWholeNumber
import habittask.HabitTaskType
import listeners.HabitTaskClickListener
import model.DataHolder

/**
 * The habit tracker's task rows (the habit kind of MultiTypeAdapter2): a tap on a row goes to
 * [callback]'s fragment.
 */
class HabitTaskAdapter(
    val items: List<HabitTrackingData>,
    val callback: HabitTrackerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * items is read-only here, so the count changes only when a new adapter is built.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast works because onCreateViewHolder returns only DataHolder instances.
        val binding = (holder as DataHolder).source
        val divider = binding.viewItemDivider
        // Every row except the last shows its divider. With 3 items, positions 0 and 1 show it and
        // position 2 hides it with GONE.
        divider.setVisibleOrGone(position != items.size - 1)
        val data = items[position]
        binding.ivHabitCategoryIndicator.setBackgroundColor(data.color)
        val unit = data.unit
        // trim removes the trailing space when the unit is empty, so a task "Water" with unit ""
        // shows as "Water".
        binding.tvHabitTask.text = "${data.taskName} $unit".trim()
        val value = data.value
        val taskValue = binding.tvHabitTaskValue
        // A null value means nothing was logged. The else branch then makes the pill and status
        // icon transparent, which a recycled row needs after it has shown a value.
        if (value != null) {
            // DECIMAL values are formatted to one decimal. Other values are cut by toInt before
            // formatting, so 8.9 becomes 8, not 9. In both cases the unit is appended directly,
            // parentheses are removed and the ends are trimmed.
            val taskText = if (data.type == HabitTaskType.DECIMAL) {
                (data.value?.formatToOneDecimal()).plus(data.unit)
                    .replace(Regex("[()]"), "")
                    .trim()
            } else {
                data.value?.toInt()?.formatWholeNumber()
                    .plus(data.unit)
                    .replace(Regex("[()]"), "")
                    .trim()
            }
            taskValue.text = taskText
            // The layout must give the value view a GradientDrawable background, or this cast
            // throws. setColor only recolors that shape.
            val background = taskValue.background as GradientDrawable
            val color = data.color
            // Example: color 0xFF3366CC has red 51, green 102 and blue 204. Applying (255 - c) *
            // 0.7 + c and truncating gives 193, 209 and 239, and alpha stays 255.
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
            // The status icon takes the full, unblended habit color.
            binding.ivHabitTrackerStatusIcon.setBackgroundColor(data.color)
        } else {
            val background = taskValue.background as GradientDrawable
            val transparentColor = Color.TRANSPARENT
            background.setColor(transparentColor)
            binding.ivHabitTrackerStatusIcon.setBackgroundColor(transparentColor)
        }
        // A new listener is set on every bind, so a recycled view reports the position it now
        // shows.
        holder.itemView.setOnClickListener(HabitTaskClickListener(this, position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_habit_tracker_task, parent, false)
        // missingId moves to the next id before each lookup, so when a lookup returns null it
        // names the view that was not found.
        var missingId = R.id.ivHabitCategoryIndicator
        val categoryIndicator = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivHabitCategoryIndicator)
        if (categoryIndicator != null) {
            missingId = R.id.ivHabitTrackerStatusIcon
            val statusIcon = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivHabitTrackerStatusIcon)
            if (statusIcon != null) {
                missingId = R.id.tvHabitTask
                val task = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvHabitTask)
                if (task != null) {
                    missingId = R.id.tvHabitTaskValue
                    val taskValue = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvHabitTaskValue)
                    if (taskValue != null) {
                        missingId = R.id.viewItemDivider
                        val divider = ViewBindings.findChildViewById<View>(view, R.id.viewItemDivider)
                        if (divider != null) {
                            // The root view must be a ConstraintLayout, or this cast throws.
                            val binding = HabitTrackerTaskBinding(
                                view as ConstraintLayout,
                                categoryIndicator,
                                statusIcon,
                                task,
                                taskValue,
                                divider
                            )
                            return DataHolder(binding)
                        }
                    }
                }
            }
        }
        // This point is reached only if one of the five views is absent. The exception names that
        // view's resource name, so the row is never built partly.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
