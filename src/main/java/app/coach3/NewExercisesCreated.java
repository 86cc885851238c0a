/*
 * An ExerciseUiState that carries one boolean flag and compares, hashes and prints by that flag
 * alone, so new NewExercisesCreated(true) equals any other instance built with true.
 */
package app.coach3;

public final class NewExercisesCreated extends ExerciseUiState {

    public final boolean isNewWorkoutCreated;

    public NewExercisesCreated(boolean isNewWorkoutCreated) {
        this.isNewWorkoutCreated = isNewWorkoutCreated;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewExercisesCreated)) {
            return false;
        }
        return this.isNewWorkoutCreated == ((NewExercisesCreated) obj).isNewWorkoutCreated;
    }

    @Override
    public final int hashCode() {
        // Uses the Boolean.hashCode values, 1231 for true and 1237 for false, so equal flags
        // always give equal hashes.
        return (this.isNewWorkoutCreated) ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "NewExercisesCreated(isNewWorkoutCreated=" + this.isNewWorkoutCreated + ")";
    }
}
