/*
 * An ExerciseUiState that carries one boolean flag and compares, hashes and prints by that flag
 * alone, so two instances built with the same value are equal.
 */
package app.coach3;

public final class LoadingStateForAddExercises extends ExerciseUiState {

    public final boolean isLoading;

    public LoadingStateForAddExercises(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof LoadingStateForAddExercises)) {
            return false;
        }
        return this.isLoading == ((LoadingStateForAddExercises) obj).isLoading;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so hashing stays
        // consistent with equals on the flag.
        return (this.isLoading) ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "LoadingStateForAddExercises(isLoading=" + this.isLoading + ")";
    }
}
