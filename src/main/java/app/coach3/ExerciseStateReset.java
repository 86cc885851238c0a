/*
 * A field-free ExerciseUiState subtype exposed through one shared INSTANCE.
 */
package app.coach3;

public final class ExerciseStateReset extends ExerciseUiState {

    public static final ExerciseStateReset INSTANCE = new ExerciseStateReset();
}
