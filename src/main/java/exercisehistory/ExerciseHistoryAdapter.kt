/*
 * Shows exercise history rows in a RecyclerView by mapping each row subtype to a view type number,
 * creating the matching holder for that number, and then binding by casting the row back to its
 * subtype. The numbers in getItemViewType and onCreateViewHolder must agree. For example, a
 * DateItem yields 1, which creates a DateViewHolder, whose bind casts the row to DateItem. The
 * rows list is assigned from outside, and only the workout navigation holders receive the
 * constructor callback.
 */
package exercisehistory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attachment.MediaItem
import app.workouts.DateItem
import app.workouts.EndMarker
import app.workouts.ExerciseHistoryRow
import app.workouts.ExerciseHistoryWorkoutNavRow
import app.workouts.InstructionsItem
import app.workouts.ResultsItem
import app.workouts.TitleItem
import app.workouts.WorkoutSeparator
import attachments.AttachmentAdapter
import dates.DateTimeParser
import holders.DateViewHolder
import holders.DividerViewHolder
import holders.EmptyViewHolder
import holders.ExerciseHistoryViewHolder
import holders.InstructionsViewHolder
import holders.ResultsViewHolder
import holders.TitleViewHolder
import holders.WorkoutNavViewHolder
import org.joda.time.DateTime
import views.setVisible

class ExerciseHistoryAdapter(
    private val workoutNavCallback: (Long) -> Unit,
) : RecyclerView.Adapter<ExerciseHistoryViewHolder>() {

    /**
     * Assigning a new list does not redraw anything, so whoever replaces it must also notify the
     * adapter, or positions will point past the old data.
     */
    var rows = emptyList<ExerciseHistoryRow>()

    override fun getItemCount() = rows.size
    /**
     * Each ExerciseHistoryRow subtype must be listed here; any other row throws.
     */
    override fun getItemViewType(position: Int) = when (rows[position]) {
        is TitleItem -> 0
        is DateItem -> 1
        is InstructionsItem -> 2
        is ResultsItem -> 3
        is ExerciseHistoryWorkoutNavRow -> 4
        is WorkoutSeparator -> 5
        is EndMarker -> 6
        else -> throw IllegalStateException("Unsupported row at position $position")
    }

    /**
     * Each branch casts the row at this position to the subtype its holder was created for, so a
     * list changed without notifying can throw ClassCastException here.
     */
    override fun onBindViewHolder(holder: ExerciseHistoryViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.titleView.text = (rows[position] as TitleItem).title
            is DateViewHolder -> {
                // The stored date is parsed again on every bind, so a string the parser rejects
                // fails during scrolling, not when rows are set.
                val time: DateTime = DateTimeParser.parse((rows[position] as DateItem).date)
                holder.dateView.text = DateViewHolder.format(time)
            }
            is InstructionsViewHolder -> holder.instructionsView.text = (rows[position] as InstructionsItem).instructions
            is ResultsViewHolder -> {
                val results = rows[position] as ResultsItem

                val sources = results.resultSources
                // The attachment adapter is refreshed even when there are no sources, so a
                // recycled holder drops the attachments of its previous row.
                val hasResultSources = sources.isNotEmpty()

                holder.attachmentList.setVisible(hasResultSources)
                @Suppress("UNCHECKED_CAST")
                (holder.attachmentList.adapter as AttachmentAdapter).updateItems(
                    newAttachments = sources as List<MediaItem>,
                    newUploads = emptyList(),
                )

                val resultText = results.resultText
                // Null, empty and whitespace-only text all count as missing: the view is hidden
                // but still gets the text, so stale text is replaced.
                val hasResultText = resultText.isNullOrBlank().not()
                holder.resultTextView.setVisible(hasResultText)
                holder.resultTextView.text = resultText

                // The label needs both parts. With two sources and text "8 reps" it shows; with
                // sources but null text it hides.
                holder.sourcesLabel.setVisible(hasResultSources && hasResultText)
            }
            is WorkoutNavViewHolder -> {
                (rows[position] as ExerciseHistoryWorkoutNavRow).also { row ->
                    holder.row = row
                }
            }
            is DividerViewHolder -> {
                // Nothing to bind; the cast only checks the row type
                rows[position] as WorkoutSeparator
            }
            is EmptyViewHolder -> {
                // Nothing to bind; the cast only checks the row type
                rows[position] as EndMarker
            }
            else -> throw IllegalStateException("Unexpected ViewHolder type: $holder")
        }
    }

    /**
     * Any view type outside 0 to 6 throws, so a new row subtype needs a new number here and in
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseHistoryViewHolder {
        val viewHolder = when (viewType) {
            0 -> TitleViewHolder(parent)
            1 -> DateViewHolder(parent)
            2 -> InstructionsViewHolder(parent)
            3 -> ResultsViewHolder(parent)
            // Only navigation holders get the callback that takes a Long, which lets their rows
            // report a workout id back to the fragment.
            4 -> WorkoutNavViewHolder(parent, workoutNavCallback)
            5 -> DividerViewHolder(parent)
            6 -> EmptyViewHolder(parent)
            else -> throw IllegalStateException("Unsupported ViewType ($viewType)")
        }
        return viewHolder
    }
}
