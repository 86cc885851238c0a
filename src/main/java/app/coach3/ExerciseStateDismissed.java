/*
 * A field-free ExerciseUiState subtype exposed through one shared INSTANCE.
 */
package app.coach3;

public final class ExerciseStateDismissed extends ExerciseUiState {

    public static final ExerciseStateDismissed INSTANCE = new ExerciseStateDismissed();
}
