/*
 * Carries the client id and workout item id for the circuit-editing screen and rebuilds them from
 * a Bundle, throwing IllegalArgumentException if either key is missing. Unlike the add screens,
 * clientId comes first here, and equals, hashCode and toString follow that order.
 */
package app.coach.editworkout;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class CoachEditCircuitFragmentArgs implements NavArgs {
    public final long clientId;
    public final long workoutItemId;

    public CoachEditCircuitFragmentArgs(long clientId, long workoutItemId) {
        this.clientId = clientId;
        this.workoutItemId = workoutItemId;
    }

    public static final CoachEditCircuitFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CoachEditCircuitFragmentArgs.class.getClassLoader());
        // Keys are checked before reading since getLong returns 0 when absent; clientId is checked
        // first, so it is named when both are missing.
        if (!bundle.containsKey("clientId")) {
            throw new IllegalArgumentException("Required argument \"clientId\" is missing and does not have an android:defaultValue");
        }
        long clientId = bundle.getLong("clientId");
        if (!bundle.containsKey("workoutItemId")) {
            throw new IllegalArgumentException("Required argument \"workoutItemId\" is missing and does not have an android:defaultValue");
        }
        // workoutItemId is read straight into the constructor after its key check.
        return new CoachEditCircuitFragmentArgs(clientId, bundle.getLong("workoutItemId"));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoachEditCircuitFragmentArgs)) {
            return false;
        }
        CoachEditCircuitFragmentArgs coachEditCircuitFragmentArgs = (CoachEditCircuitFragmentArgs) obj;
        if (this.clientId != coachEditCircuitFragmentArgs.clientId || this.workoutItemId != coachEditCircuitFragmentArgs.workoutItemId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long clientId = this.clientId;
        long workoutItemId = this.workoutItemId;
        // Each long folds its two 32-bit halves with XOR; clientId 2 and workoutItemId 7 give 2 *
        // 31 + 7 = 69, and an id of -1 folds to 0 because both halves are all ones.
        return (((int) (clientId ^ (clientId >>> 32))) * 31) + ((int) (workoutItemId ^ (workoutItemId >>> 32)));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CoachEditCircuitFragmentArgs(clientId=");
        sb.append(this.clientId);
        sb.append(", workoutItemId=");
        sb.append(this.workoutItemId);
        sb.append(")");
        return sb.toString();
    }
}
