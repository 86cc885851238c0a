/*
 * Bundles a workout with its items, comments and three exercise lists into one Parcelable value
 * whose equality covers all six properties. writeToParcel writes the workout first, then writes
 * each list in declaration order as an Int count followed by that many items.
 */
package co.mellalin.workouts.data

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

data class WorkoutUiModel(
  val workout: WorkoutDto,
  val workoutItems: List<WorkoutItemDto>,
  val comments: List<CommentDto>,
  val exercises: List<ExerciseDto>,
  val warmUpExercises: List<ExerciseDto>,
  val coolDownExercises: List<ExerciseDto>
) : Parcelable {
  /**
   * Any reader of this parcel must consume the same sequence: the workout, then for workoutItems,
   * comments, exercises, warmUpExercises and coolDownExercises an Int size and that many entries.
   * Example: two items and no comments write 2, item, item, 0, before the exercise counts.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    workout.writeToParcel(out, flags)
    // Each list is written as its size followed by its items
    val workoutItemsSize = workoutItems.size
    out.writeInt(workoutItemsSize)
    var workoutItemIndex = 0
    while (workoutItemIndex < workoutItemsSize) {
      workoutItems.get(workoutItemIndex).writeToParcel(out, flags)
      workoutItemIndex = workoutItemIndex + 1
    }
    val commentsSize = comments.size
    out.writeInt(commentsSize)
    var commentIndex = 0
    while (commentIndex < commentsSize) {
      comments.get(commentIndex).writeToParcel(out, flags)
      commentIndex = commentIndex + 1
    }
    val exercisesSize = exercises.size
    out.writeInt(exercisesSize)
    var exerciseIndex = 0
    while (exerciseIndex < exercisesSize) {
      exercises.get(exerciseIndex).writeToParcel(out, flags)
      exerciseIndex = exerciseIndex + 1
    }
    val warmUpExercisesSize = warmUpExercises.size
    out.writeInt(warmUpExercisesSize)
    var warmUpExerciseIndex = 0
    while (warmUpExerciseIndex < warmUpExercisesSize) {
      warmUpExercises.get(warmUpExerciseIndex).writeToParcel(out, flags)
      warmUpExerciseIndex = warmUpExerciseIndex + 1
    }
    val coolDownExercisesSize = coolDownExercises.size
    out.writeInt(coolDownExercisesSize)
    var coolDownExerciseIndex = 0
    while (coolDownExerciseIndex < coolDownExercisesSize) {
      coolDownExercises.get(coolDownExerciseIndex).writeToParcel(out, flags)
      coolDownExerciseIndex = coolDownExerciseIndex + 1
    }
  }

  /**
   * 0 reports no special contents such as file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Combines all six properties with the 31 multiplier, consistent with equals, so equal models
   * hash alike.
   */
  override fun hashCode(): Int {
    var result = workout.hashCode()
    result = 31 * result + workoutItems.hashCode()
    result = 31 * result + comments.hashCode()
    result = 31 * result + exercises.hashCode()
    result = 31 * result + warmUpExercises.hashCode()
    result = 31 * result + coolDownExercises.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true;
    if (other !is WorkoutUiModel) return false;
    if (workout != other.workout) return false
    if (workoutItems != other.workoutItems) return false
    if (comments != other.comments) return false
    if (exercises != other.exercises) return false
    if (warmUpExercises != other.warmUpExercises) return false
    if (coolDownExercises != other.coolDownExercises) return false
    return true
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<WorkoutUiModel> = ParcelCreator(13)
  }
}
