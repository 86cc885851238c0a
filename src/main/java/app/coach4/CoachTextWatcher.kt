package app.coach4

import android.text.Editable
import android.text.TextWatcher
import co.mellalin.client.ui.coach.activity.CoachEditBriviViaBottomSheetDialogFragment
import co.mellalin.client.ui.coach.editworkout.AddExercisesFragment
import co.mellalin.client.ui.coach.editworkout.CoachEditWarmUpOrCoolDownFragment
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment
import co.mellalin.client.ui.workouts.result.BriviViaFragment
import co.mellalin.workouts.data.WorkoutItemDto
import com.google.android.material.textfield.TextInputLayout
import app.binding.AddExercisesBinding
import app.binding.CoachEditWarmUpOrCoolDownBinding
import app.binding.ExerciseSearchBinding
import app.binding.WorkoutDetailBinding

/**
 * Each type value picks the branch and what target must be. A target of the wrong class throws
 * ClassCastException on the first edit.
 */
public class CoachTextWatcher(val type: Int, val target: Any) : TextWatcher {
  override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
  }

  override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    when (type) {
      7 -> {
        // Type 7 reacts on each keystroke and does nothing while the fragment has no workoutItem.
        val dto: WorkoutItemDto? = (target as BriviViaFragment).workoutItem
        if (dto != null) {
          (target as BriviViaFragment).onResultTextChanged(
            dto,
            charSequence.toString()
          )
        }
      }
    }
  }

  override fun afterTextChanged(editable: Editable?) {
    when (type) {
      0 -> {
        // The comparison is case-sensitive, so a change in letter case alone counts as a change.
        val isChanged: Boolean = !editable.toString().equals(
          (target as CoachEditBriviViaBottomSheetDialogFragment).resultText, false
        )
        (target as CoachEditBriviViaBottomSheetDialogFragment).getBinding().cancelButton.setEnabled(
          isChanged
        )
      }
      1 -> {
        (target as AddExercisesFragment).onSearchTextChanged(
          editable.toString()
        )
      }
      2 -> {
        val isChanged: Boolean = editable.toString() != (target as CoachEditWarmUpOrCoolDownFragment).instructions
        ((target as CoachEditWarmUpOrCoolDownFragment).getViewBinding() as CoachEditWarmUpOrCoolDownBinding).saveButton.setEnabled(
          isChanged
        )
      }
      3 -> {
        val workoutId: Long? = (target as EditWorkoutFragment).getViewModel().workoutId
        // When workoutId is null or anything but -1, Save is enabled only while the text differs
        // from workoutTitle. For -1 the text goes into the UI model instead.
        if (workoutId == null || workoutId != -1L) {
          (target as EditWorkoutFragment).setSaveEnabled(
            editable.toString() != (target as EditWorkoutFragment).workoutTitle
          )
        } else {
          val text = editable.toString()
          val uiModel = (target as EditWorkoutFragment).getViewModel().coachWorkoutUiModel
          // Only one field is overwritten: customName when the model has one, title otherwise.
          if (uiModel.hasCustomName) {
            uiModel.customName = text
          } else {
            uiModel.title = text
          }
        }
      }
      // Types 4 to 6 enable the button only for text with a non-whitespace character. A null
      // editable counts as blank.
      4 -> {
        (target as AddExercisesBinding).actionButton.setEnabled(
          !editable.isNullOrBlank()
        )
      }
      5 -> {
        (target as ExerciseSearchBinding).actionButton.setEnabled(
          !editable.isNullOrBlank()
        )
      }
      6 -> {
        (target as WorkoutDetailBinding).actionButton.setEnabled(
          !editable.isNullOrBlank()
        )
      }
      7 -> {
        // This type reacts in onTextChanged.
      }
      else -> {
        (target as TextInputLayout).u(!(target as TextInputLayout).e1, false)
        if ((target as TextInputLayout).P) {
          (target as TextInputLayout).n(
            editable
          )
        }
        if ((target as TextInputLayout).a0) {
          (target as TextInputLayout).v(
            editable
          )
        }
      }
    }
  }
}
