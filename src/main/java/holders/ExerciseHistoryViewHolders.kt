package holders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attachment.MediaItem
import app.attachment.openAttachment
import app.workouts.ExerciseHistoryWorkoutNavRow
import attachments.AttachmentAdapter
import co.mellalin.client.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import views.ViewUtils

/** A row of the exercise history list. */
abstract class ExerciseHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** The exercise's name, first in the list. */
class TitleViewHolder(parent: ViewGroup) :
    ExerciseHistoryViewHolder(ViewUtils.inflate(parent, R.layout.item_exercise_history_title)) {
    val titleView: TextView = itemView.findViewById(R.id.exerciseHistoryTitle)
}

/** The date of the workout the following rows belong to. */
class DateViewHolder(parent: ViewGroup) :
    ExerciseHistoryViewHolder(ViewUtils.inflate(parent, R.layout.item_exercise_history_date)) {
    val dateView: TextView = itemView.findViewById(R.id.exerciseHistoryDate)

    companion object {
        private val formatter = DateTimeFormat.forPattern("EEE, MMM d, yyyy")

        @JvmStatic
        fun format(time: DateTime): String = formatter.print(time)
    }
}

/** The coach's instructions for the exercise on that day. */
class InstructionsViewHolder(parent: ViewGroup) :
    ExerciseHistoryViewHolder(ViewUtils.inflate(parent, R.layout.item_exercise_history_instructions)) {
    val instructionsView: TextView = itemView.findViewById(R.id.exerciseHistoryInstructions)
}

/** The client's result: the text and the attached media, which open on a tap. */
class ResultsViewHolder(parent: ViewGroup) :
    ExerciseHistoryViewHolder(ViewUtils.inflate(parent, R.layout.item_exercise_history_results)) {
    val resultTextView: TextView = itemView.findViewById(R.id.exerciseHistoryResultText)
    val sourcesLabel: TextView = itemView.findViewById(R.id.exerciseHistorySourcesLabel)
    val attachmentList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.exerciseHistoryAttachments).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = AttachmentAdapter({ media -> context.openAttachment(media as MediaItem) }, {})
    }
}

/** The link to the workout of that day. */
class WorkoutNavViewHolder(parent: ViewGroup, workoutNavCallback: (Long) -> Unit) :
    ExerciseHistoryViewHolder(ViewUtils.inflate(parent, R.layout.item_exercise_history_workout_nav)) {
    var row: ExerciseHistoryWorkoutNavRow? = null

    init {
        // A holder with no row ignores the click.
        itemView.findViewById<View>(R.id.exerciseHistoryWorkoutButton).setOnClickListener {
            row?.let { workoutNavCallback(it.workoutId) }
        }
    }
}

/** The line between two workouts. */
class DividerViewHolder(parent: ViewGroup) :
    ExerciseHistoryViewHolder(ViewUtils.inflate(parent, R.layout.item_exercise_history_divider))

/** The end of the list. */
class EmptyViewHolder(parent: ViewGroup) :
    ExerciseHistoryViewHolder(ViewUtils.inflate(parent, R.layout.item_exercise_history_end))
