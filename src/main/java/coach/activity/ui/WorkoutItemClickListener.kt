/*
 * Click listener that calls the exercise holder's callback with the clicked view, the item and the
 * position given at construction, and type doesn't change the call.
 */
package coach.activity.ui

import android.view.View
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel

class WorkoutItemClickListener(
  val holder: ExerciseViewHolder,
  val item: CoachWorkoutItemUiModel,
  val position: Int,
  val type: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (type) {
      0 -> holder.onExerciseItemClicked(v, item, position)
      else -> holder.onExerciseItemClicked(v, item, position)
    }
  }
}
