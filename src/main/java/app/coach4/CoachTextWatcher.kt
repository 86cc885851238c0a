package app.coach4

import android.text.Editable
import android.text.TextWatcher
import app.binding.CoachEditWarmUpOrCoolDownBinding
import co.mellalin.client.ui.coach.editworkout.AddExercisesFragment
import co.mellalin.client.ui.coach.editworkout.CoachEditWarmUpOrCoolDownFragment
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment

/**
 * Each type value picks the branch and what target must be. A target of the wrong class throws
 * ClassCastException on the first edit. (Type 0, the coach's result sheet, and 7, the client's result
 * screen, are their screens' own watchers; 4 to 6 and the last named bindings of no screen.)
 */
public class CoachTextWatcher(val type: Int, val target: Any) : TextWatcher {
  override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
  }

  override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
  }

  override fun afterTextChanged(editable: Editable?) {
    when (type) {
      1 -> {
        (target as AddExercisesFragment).search(
          editable.toString()
        )
      }
      2 -> {
        val isChanged: Boolean = editable.toString() != (target as CoachEditWarmUpOrCoolDownFragment).instructions
        ((target as CoachEditWarmUpOrCoolDownFragment).binding as CoachEditWarmUpOrCoolDownBinding).btnSave.setEnabled(
          isChanged
        )
      }
      3 -> {
        val workoutId: Long? = (target as EditWorkoutFragment).workoutViewModel.workoutId
        // When workoutId is null or anything but -1, Save is enabled only while the text differs
        // from workoutTitle. For -1 the text goes into the UI model instead.
        if (workoutId == null || workoutId != -1L) {
          (target as EditWorkoutFragment).setSaveEnabled(
            editable.toString() != (target as EditWorkoutFragment).workoutTitle
          )
        } else {
          val text = editable.toString()
          val uiModel = (target as EditWorkoutFragment).workoutViewModel.coachWorkoutUiModel
          // Only one field is overwritten: a habit's title when the model is a habit, title otherwise.
          if (uiModel.isHabit) {
            uiModel.habitTitle = text
          } else {
            uiModel.title = text
          }
        }
      }
    }
  }
}
