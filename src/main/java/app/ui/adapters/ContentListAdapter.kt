package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.account.coach.ClickDispatcher
import app.binding.WorkoutItemBinding
import app.rows.WorkoutRowViewHolder
import app.ui.listeners.LongPressMenuListener
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCCheckButton
import coach.activity.ui.BaseViewHolder
import coach.clients.ui.WorkoutUiModel2
import com.google.android.material.textview.MaterialTextView

/**
 * Shows workout rows (kind 0); the progress pictures' list (kind 1) is
 * progress.picture.ProgressImageAdapter. mode and listener hold the row callbacks.
 */
class ContentListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val items: List<Any>
    var mode: Any
    val listener: Function1<*, Unit>
    val kind: Int

    constructor(
        items: List<WorkoutUiModel2>,
        onWorkoutClick: Function2<WorkoutRowClickType, WorkoutUiModel2, Unit>,
        onWorkoutLongClick: Function1<WorkoutUiModel2, Unit>
    ) : super() {
        this.kind = 0
        this.items = items
        // For workout rows, mode holds the row click callback and listener holds the long-click
        // callback.
        this.mode = onWorkoutClick
        this.listener = onWorkoutLongClick
    }

    override fun getItemCount(): Int {
        when (this.kind) {
            0 -> {
                return this.items.size
            }

            else -> {
                return this.items.size
            }
        }
    }

    /**
     * Workout rows use a single type, 0.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (this.kind) {
            0 -> {
                val inflater = LayoutInflater.from(parent.getContext())
                val view = inflater.inflate(R.layout.item_coach_clients_workout_list, parent, false)
                // Id of the first required child that could not be found
                var missingId = R.id.ivCaltaDorWorkoutItemArrow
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
                                return WorkoutRowViewHolder(
                                    WorkoutItemBinding(
                                        view as ConstraintLayout,
                                        imageview,
                                        tccheckbutton,
                                        materialtextview,
                                        titleView
                                    ),
                                    this.mode as Function2<WorkoutRowClickType, WorkoutUiModel2, Unit>,
                                    this.listener as Function1<WorkoutUiModel2, Unit>
                                )
                            }
                        }
                    }
                }
                // getResourceName gives the full "package:type/entry" name, which is easier to
                // read in the crash message than the raw int.
                val resourceName = view.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            else -> throw IllegalArgumentException("No list of kind $kind")
        }
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (this.kind) {
            0 -> {
                val baseviewholder = viewHolder as BaseViewHolder
                val workoutrowviewholder = baseviewholder as WorkoutRowViewHolder
                // getOrNull turns an out-of-range position or a null element into the explicit
                // error below. An element of another type still throws ClassCastException at the
                // cast.
                val workoutUiModel2 = this.items.getOrNull(position) as WorkoutUiModel2?
                if (workoutUiModel2 == null) {
                    throw IllegalStateException(
                        "Expected WorkoutUiModel for position=".plus(position)
                            .plus(" Received = ").plus(this.items.getOrNull(position)).plus("")
                    )
                }
                val str = workoutUiModel2.state
                val workoutItemBinding = workoutrowviewholder.binding
                // Only the exact, case-sensitive state "completed" checks the button. Any other
                // value, including null, unchecks it, so recycled rows never keep an old check.
                if (str == "completed")
                    workoutItemBinding.checkButton.setChecked(true)
                else
                    workoutItemBinding.checkButton.setChecked(false)

                val materialtextview = workoutItemBinding.status
                // Title precedence: habit title, then rest day, then workout title. Empty or
                // missing titles fall back to the localized placeholder strings.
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
                var str3: String? = str
                // Upper-cases only the first character, for example "missed" becomes "Missed". A
                // null or empty state is shown as is.
                if (str3 != null && str3.length > 0) {
                    str3 = "${Character.toUpperCase(str3.get(0))}${str3.substring(1)}"
                }
                materialtextview.setText(str3)
                // Listeners are set again on every bind because holders are recycled and must not
                // keep the previous item.
                workoutItemBinding.arrow.setOnClickListener(
                    ClickDispatcher(
                        9,
                        workoutUiModel2,
                        workoutrowviewholder
                    )
                )
                workoutItemBinding.root.setOnLongClickListener(
                    LongPressMenuListener(
                        1,
                        workoutrowviewholder,
                        workoutUiModel2
                    )
                )
                return
            }
        }
    }
}
