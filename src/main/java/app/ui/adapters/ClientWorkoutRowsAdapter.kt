/*
 * Shows one client's workouts for a day as rows. onCreateViewHolder inflates the row layout and
 * looks up its four required views in a fixed order. When all are found, it returns a
 * WorkoutRowViewHolder that holds the binding and both callbacks. When one is missing, it throws
 * an exception naming that view. onBindViewHolder fills a row from the item at its position: the
 * check mark, the title, the state text with its first letter capitalised, the arrow's click
 * handler and a long-press listener.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.WorkoutItemBinding
import app.rows.WorkoutRowViewHolder
import app.ui.listeners.LongPressMenuListener
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCCheckButton
import coach.activity.ui.BaseViewHolder
import coach.clients.ui.WorkoutUiModel
import com.google.android.material.textview.MaterialTextView

/**
 * One day's workouts of a client (ContentListAdapter's kind 0): a tap on a row's arrow opens the
 * workout (onWorkoutClick gets its id and its client's), a long press offers to delete it
 * (onWorkoutLongClick gets its id).
 */
class ClientWorkoutRowsAdapter(
    val items: List<WorkoutUiModel>,
    val onWorkoutClick: (Long, Long) -> Unit,
    val onWorkoutLongClick: (Long) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = this.items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        val view = inflater.inflate(R.layout.item_coach_clients_workout_list, parent, false)
        // Id of the first required child that could not be found
        var missingId = R.id.ivCaltaDorWorkoutItemArrow
        // missingId is updated before each lookup, so it always names the view that came back
        // null. The order is arrow, status icon, status text, title.
        val imageview = view.findViewById<ImageView>(R.id.ivCaltaDorWorkoutItemArrow)
        if (imageview != null) {
            missingId = R.id.ivCaltaDorWorkoutItemStatusIcon
            val tccheckbutton = view.findViewById<TCCheckButton>(R.id.ivCaltaDorWorkoutItemStatusIcon)
            if (tccheckbutton != null) {
                missingId = R.id.tvCaltaDorWorkoutItemStatus
                val materialtextview = view.findViewById<MaterialTextView>(R.id.tvCaltaDorWorkoutItemStatus)
                if (materialtextview != null) {
                    missingId = R.id.tvCaltaDorWorkoutItemTitle
                    val titleView = view.findViewById<MaterialTextView>(R.id.tvCaltaDorWorkoutItemTitle)
                    if (titleView != null) {
                        // All four views were found. The root view must be a ConstraintLayout, or
                        // this cast throws ClassCastException.
                        return WorkoutRowViewHolder(
                            WorkoutItemBinding(
                                view as ConstraintLayout,
                                imageview,
                                tccheckbutton,
                                materialtextview,
                                titleView
                            ),
                            onWorkoutClick,
                            onWorkoutLongClick
                        )
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. For example, a missing title view
        // puts the title's resource name in the message.
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Any holder that is not a WorkoutRowViewHolder makes this cast throw ClassCastException.
        val baseviewholder = viewHolder as BaseViewHolder
        val workoutrowviewholder = baseviewholder as WorkoutRowViewHolder
        // A position past the end of the list returns null and throws IllegalStateException naming
        // that position.
        val workoutUiModel2 = this.items.getOrNull(position)
        if (workoutUiModel2 == null) {
            throw IllegalStateException(
                "Expected WorkoutUiModel for position=".plus(position)
                    .plus(" Received = ").plus(this.items.getOrNull(position)).plus("")
            )
        }
        val str = workoutUiModel2.state
        val workoutItemBinding = workoutrowviewholder.binding
        // Only the exact string "completed" checks the button. Any other state, null included,
        // unchecks it.
        if (str == "completed")
            workoutItemBinding.checkButton.setChecked(true)
        else
            workoutItemBinding.checkButton.setChecked(false)

        val materialtextview = workoutItemBinding.status
        // A habit shows habitTitle, or the habit string when that is empty. Otherwise, a rest day
        // shows the rest-day string; isRestDay must be exactly true, so null counts as not a rest
        // day. Otherwise the title is shown, or the placeholder when the title is null or empty.
        val str2 =
            if (workoutUiModel2.isHabit)
                workoutUiModel2.habitTitle
                    .takeIf { it.length > 0 } ?:
                        workoutItemBinding.root.getContext().getString(R.string.habit)
            else if (workoutUiModel2.isRestDay == true)
                workoutItemBinding.root.getContext().getString(R.string.workout_rest_day)
            else
                workoutUiModel2.title
                    ?.takeIf { it.length > 0 } ?:
                        workoutItemBinding.root.getContext()
                            .getString(R.string.workout_coach_workout_holder)
        workoutItemBinding.title.setText(str2)
        // Only the first letter is upper-cased, so "completed" becomes "Completed". A null or
        // empty state is set as it is.
        var str3: String? = str
        if (str3 != null && str3.length > 0) {
            str3 = "${Character.toUpperCase(str3.get(0))}${str3.substring(1)}"
        }
        materialtextview.setText(str3)
        // Each bind replaces this listener, so a click acts on the item most recently bound to
        // this holder.
        workoutItemBinding.arrow.setOnClickListener {
            // ClickDispatcher's kind 9: the client id is converted to Long, and the workout click
            // fires only when the item has a client id.
            val id = workoutUiModel2.id
            val clientId = workoutUiModel2.clientId?.toLong()

            if (workoutUiModel2.clientId != null) {
                clientId?.let { workoutrowviewholder.onWorkoutClick(id, it) }
            }
        }
        // Each bind also sets a new long-press listener with this holder and this item.
        workoutItemBinding.root.setOnLongClickListener(
            LongPressMenuListener(
                1,
                workoutrowviewholder,
                workoutUiModel2
            )
        )
    }
}
