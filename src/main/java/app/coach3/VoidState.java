/*
 * A stateless ExerciseUiState with a shared INSTANCE, where every VoidState instance is equal to
 * the others.
 */
package app.coach3;

public final class VoidState extends ExerciseUiState {
    public static final VoidState INSTANCE = new VoidState();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof VoidState);
    }

    @Override
    public final int hashCode() {
        return -1485555539;
    }

    @Override
    public final String toString() {
        // Prints "Void", not the class name, so logs show this state under that label.
        return "Void";
    }
}
