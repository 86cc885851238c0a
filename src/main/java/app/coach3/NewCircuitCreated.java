/*
 * A stateless ExerciseUiState with a shared INSTANCE, where every NewCircuitCreated equals every
 * other one and all share one fixed hash code.
 */
package app.coach3;

public final class NewCircuitCreated extends ExerciseUiState {

    public static final NewCircuitCreated INSTANCE = new NewCircuitCreated();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NewCircuitCreated);
    }

    @Override
    public final int hashCode() {
        return -1326754298;
    }

    @Override
    public final String toString() {
        return "NewCircuitCreated";
    }
}
