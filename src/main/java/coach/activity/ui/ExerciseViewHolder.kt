/*
 * Holds a workout detail row's binding and the callback that receives the clicked view, its item
 * model and its position.
 */
package coach.activity.ui

import android.view.View
import app.binding.CoachWorkoutDetailItemBinding
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel

class ExerciseViewHolder(
  val binding: CoachWorkoutDetailItemBinding,
  val onExerciseItemClicked: Function3<View, CoachWorkoutItemUiModel, Int, Unit>
) : BaseViewHolder(binding)
