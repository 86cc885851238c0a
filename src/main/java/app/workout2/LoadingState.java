/*
 * Loading view state with a shared INSTANCE. equals accepts any LoadingState and hashCode is a
 * fixed constant, so any other instance still compares and hashes the same.
 */
package app.workout2;

public final class LoadingState extends WorkoutDetailViewState {
    public static final LoadingState INSTANCE = new LoadingState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        LoadingState other = (LoadingState) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1892414731;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
