/*
 * Wraps the single client id passed to the exercise list screen; fromBundle returns it when the
 * key exists and otherwise throws IllegalArgumentException.
 */
package app.coach.editworkout;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class CoachExerciseListFragmentArgs implements NavArgs {
    public final long clientId;

    public CoachExerciseListFragmentArgs(long clientId) {
        this.clientId = clientId;
    }

    public static final CoachExerciseListFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CoachExerciseListFragmentArgs.class.getClassLoader());
        // The key test is needed because getLong would give 0 for a missing clientId.
        if (bundle.containsKey("clientId")) {
            return new CoachExerciseListFragmentArgs(bundle.getLong("clientId"));
        }
        throw new IllegalArgumentException("Required argument \"clientId\" is missing and does not have an android:defaultValue");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test short-circuits before the cast, so another type returns false
        // without a ClassCastException.
        if (!(obj instanceof CoachExerciseListFragmentArgs) || this.clientId != ((CoachExerciseListFragmentArgs) obj).clientId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long clientId = this.clientId;
        // The hash is just the folded long; clientId 4294967297 (high and low halves both 1) folds
        // to 0.
        return (int) (clientId ^ (clientId >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CoachExerciseListFragmentArgs(clientId=");
        sb.append(this.clientId);
        sb.append(")");
        return sb.toString();
    }
}
