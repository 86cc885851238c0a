/*
 * Event with a shared INSTANCE. equals accepts any VoidState and hashCode is fixed, so separate
 * instances still compare and hash alike.
 */
package app.workout2;

public final class VoidState extends WorkoutDetailEvent {
    public static final VoidState INSTANCE = new VoidState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoidState)) {
            return false;
        }
        VoidState other = (VoidState) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return 638842496;
    }

    @Override
    public final String toString() {
        return "Void";
    }
}
