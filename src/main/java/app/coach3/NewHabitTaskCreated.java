/*
 * A stateless ExerciseUiState with a shared INSTANCE, where every NewHabitTaskCreated equals every
 * other one and all share one fixed hash code.
 */
package app.coach3;

public final class NewHabitTaskCreated extends ExerciseUiState {

    public static final NewHabitTaskCreated INSTANCE = new NewHabitTaskCreated();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NewHabitTaskCreated);
    }

    @Override
    public final int hashCode() {
        return -520095466;
    }

    @Override
    public final String toString() {
        return "NewHabitTaskCreated";
    }
}
