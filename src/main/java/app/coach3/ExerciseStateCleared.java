/*
 * A field-free ExerciseUiState subtype exposed through one shared INSTANCE.
 */
package app.coach3;

public final class ExerciseStateCleared extends ExerciseUiState {
    public static final ExerciseStateCleared INSTANCE = new ExerciseStateCleared();
}
