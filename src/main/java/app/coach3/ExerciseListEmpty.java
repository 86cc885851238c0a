/*
 * A field-free ExerciseUiState subtype exposed through one shared INSTANCE.
 */
package app.coach3;

public final class ExerciseListEmpty extends ExerciseUiState {

    public static final ExerciseListEmpty INSTANCE = new ExerciseListEmpty();
}
