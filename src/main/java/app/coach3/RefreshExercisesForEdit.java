/*
 * A stateless ExerciseUiState with a shared INSTANCE, where every RefreshExercisesForEdit equals
 * every other one, all share one fixed hash code, and toString gives the class name.
 */
package app.coach3;

public final class RefreshExercisesForEdit extends ExerciseUiState {

    public static final RefreshExercisesForEdit INSTANCE = new RefreshExercisesForEdit();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof RefreshExercisesForEdit);
    }

    @Override
    public final int hashCode() {
        return -946883174;
    }

    @Override
    public final String toString() {
        return "RefreshExercisesForEdit";
    }
}
