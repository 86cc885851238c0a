/*
 * Binds the rows of the coach's exercise list, each row using one layout but filled differently
 * for each of three kinds of EditExerciseGroup. A wrapped exercise or circuit shows a type label,
 * an indicator state, optional instructions and one title. A CircuitItem shows one title per
 * member and is labelled as a superset unless it holds exactly one. A CompactExerciseGroup hides
 * the label and indicator and builds its bold title in code. Each row wires a tap to open the
 * item, a long press on the row to longClickListener, and a long press on the drag handle to start
 * a drag.
 */
package app.coach.editworkout

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.client.R
import androidx.core.content.ContextCompat
import app.extensions.setVisible
import app.coach.model.CircuitItem
import app.coach.model.CoachEditExerciseWrapper
import app.coach.model.CompactExerciseGroup
import app.coach.model.EditExerciseGroup

/**
 * Two ExerciseListActions are taken: clickListener serves taps, superset opening and drag starts,
 * while longClickListener only receives row long presses.
 */
class EditExerciseGroupAdapter(
    val clickListener: ExerciseListActions,
    val longClickListener: ExerciseListActions
) : ListAdapter<EditExerciseGroup, ExerciseTitleViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * One shared diff callback decides, on each list update, which rows ListAdapter rebinds,
         * moves or animates.
         */
        val DIFF_CALLBACK = ExerciseGroupDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseTitleViewHolder {
        val v =  LayoutInflater.from(parent.context)
            .inflate(R.layout.item_edit_exercise_group, parent, false)

        return ExerciseTitleViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ExerciseTitleViewHolder, position: Int) {
        val group: EditExerciseGroup = getItem(position)
        // Holders are recycled, so the label and indicator are shown again first; the compact
        // branch hides them, and a reused holder would otherwise keep them hidden.
        viewHolder.binding.typeLabelTv.setVisible(true)
        viewHolder.binding.indicatorIv.setVisible(true)

        when (group) {
            is CoachEditExerciseWrapper -> {
                val exercise: CoachEditExerciseOrCircuitUiModel = group.editExerciseUiModel
                viewHolder.binding.apply {
                    if (exercise.isCircuit == true) {
                        typeLabelTv.text =
                            viewHolder.binding.root.context.getString(R.string.workout_detail_information_circuit)
                        // Merging the custom state with the view's own drawable state lets a
                        // state-list image pick the circuit icon.
                        indicatorIv.setImageState(intArrayOf(R.attr.state_circuit), true)
                    } else {
                        typeLabelTv.text =
                            viewHolder.binding.root.context.getString(R.string.workout_detail_information_exercise)
                        indicatorIv.setImageState(intArrayOf(R.attr.state_exercise), true)
                    }

                    when {
                        // Null and empty instructions both hide the text view.
                        exercise.exerciseInstructions.isNullOrEmpty() -> {
                            instructions.setVisible(false)
                        }
                        else -> {
                            instructions.setVisible(true)
                            instructions.text = exercise.exerciseInstructions
                        }
                    }

                    // Titles are added, not replaced, so the container is cleared first; otherwise
                    // a recycled row would keep the previous item's titles.
                    titleContainer.removeAllViews()
                    titleContainer.addView(
                        ExerciseTitleViewHolder.inflateTitleView(
                            root.context,
                            exercise.exerciseName ?: "",
                            false
                        )
                    )

                    // The type codes 0, 1 and 2 passed to the listeners mark the wrapped, superset
                    // and compact branches.
                    dragHandle.setOnLongClickListener(
                        EditExerciseLongClickListener(clickListener, viewHolder, 0)
                    )

                    rowContainer.setOnClickListener(
                        EditExerciseClickListener(clickListener, group, 0)
                    )
                    rowContainer.setOnLongClickListener(
                        ExerciseLongClickListener(longClickListener, group, viewHolder, 0)
                    )
                }
            }

            is CircuitItem -> {
                val exercises = group.exercises
                viewHolder.binding.apply {
                    // Only a one-member group takes its label from that member's isCircuit flag;
                    // any other count, zero included, is labelled as a superset.
                    if (exercises.count() == 1) {
                        if (exercises.first().isCircuit == true
                        ) {
                            typeLabelTv.text =
                                viewHolder.binding.root.context.getString(R.string.workout_detail_information_circuit)
                            indicatorIv.setImageState(
                                intArrayOf(R.attr.state_circuit), true
                            )
                        } else {
                            typeLabelTv.text =
                                viewHolder.binding.root.context.getString(R.string.workout_detail_information_exercise)
                            indicatorIv.setImageState(
                                intArrayOf(R.attr.state_exercise), true
                            )
                        }
                    } else {
                        typeLabelTv.text =
                            viewHolder.binding.root.context.getString(R.string.workout_detail_information_superset)
                        indicatorIv.setImageState(
                            intArrayOf(R.attr.state_superset), true
                        )
                    }

                    titleContainer.removeAllViews()

                    for (i in exercises.indices) {
                        instructions.setVisible(false)
                        // The third argument is true for every title except the last; for example,
                        // with three members it is true, true, false.
                        titleContainer.addView(
                            ExerciseTitleViewHolder.inflateTitleView(
                                root.context,
                                exercises[i].exerciseName ?: "",
                                i != exercises.count() - 1
                            )
                        )
                    }

                    dragHandle.setOnLongClickListener(
                        EditExerciseLongClickListener(clickListener, viewHolder, 1)
                    )

                    // Tapping a superset opens its exercises (ExerciseListActions.openSuperset), not
                    // EditExerciseClickListener.
                    rowContainer.setOnClickListener {
                        // bindingAdapterPosition is read at tap time rather than captured at bind
                        // time, so the index stays current after rows are moved by drag.
                        clickListener.openSuperset(viewHolder.bindingAdapterPosition)
                    }
                    rowContainer.setOnLongClickListener(
                        ExerciseLongClickListener(longClickListener, group, viewHolder, 1)
                    )
                }
            }

            is CompactExerciseGroup -> {
                val exercise: CoachEditExerciseOrCircuitUiModel = group.editExerciseUiModel
                viewHolder.binding.apply {
                    typeLabelTv.setVisible(false)
                    indicatorIv.setVisible(false)

                    // let runs only for non-null instructions, showing them and returning the
                    // view; a null result falls through to the elvis, which hides the view. An
                    // empty string is still shown here, unlike in the other branches.
                    val instructionsExists = exercise.exerciseInstructions?.let {
                        instructions.setVisible(true)
                        instructions.text = it
                        instructions
                    }
                    instructionsExists ?: instructions.setVisible(false)

                    titleContainer.removeAllViews()

                    //Compact exercise
                    val title = exercise.exerciseName ?: ""
                    titleContainer.addView(
                        TextView(root.context).also { tv: TextView ->
                            val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )

                            // The title's top margin is dp_3 when instructions are non-empty and
                            // dp_16 otherwise.
                            val topPadding = (exercise.exerciseInstructions.isNullOrEmpty().not()).let {
                                if (it) R.dimen.dp_3 else R.dimen.dp_16
                            }

                            val margins = tv.resources.getDimensionPixelSize(topPadding)
                            params.setMargins(0, margins, 0, 0)
                            tv.text = title
                            tv.ellipsize = TextUtils.TruncateAt.END
                            tv.maxLines = 1
                            tv.textSize = 16f
                            tv.setTypeface(tv.typeface, Typeface.BOLD)
                            tv.setTextColor(ContextCompat.getColor(tv.context, R.color.cool_900))
                            tv.layoutParams = params
                        }
                    )

                    // Passing type 1 makes EditExerciseClickListener cast the group to
                    // CompactExerciseGroup and open the editor as a habit.
                    rowContainer.setOnClickListener(
                        EditExerciseClickListener(clickListener, group, 1)
                    )
                    dragHandle.setOnLongClickListener(
                        EditExerciseLongClickListener(clickListener, viewHolder, 2)
                    )
                    rowContainer.setOnLongClickListener(
                        ExerciseLongClickListener(longClickListener, group, viewHolder, 2)
                    )
                }
            }
        }
    }
}
