/*
 * Holds the two long navigation arguments for the add-circuit screen and rebuilds them from a
 * Bundle, throwing IllegalArgumentException when either key is absent. Equality, hashing and the
 * text form all use both ids, so two instances with the same workoutId and clientId are
 * interchangeable.
 */
package app.coach.editworkout;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class AddCircuitFragmentArgs implements NavArgs {
    public final long workoutId;
    public final long clientId;

    public AddCircuitFragmentArgs(long workoutId, long clientId) {
        this.workoutId = workoutId;
        this.clientId = clientId;
    }

    public static final AddCircuitFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(AddCircuitFragmentArgs.class.getClassLoader());
        // Presence is checked before reading because Bundle.getLong returns 0 for an absent key,
        // and that would look like a real id of 0.
        if (!bundle.containsKey("workoutId")) {
            throw new IllegalArgumentException("Required argument \"workoutId\" is missing and does not have an android:defaultValue");
        }
        long workoutId = bundle.getLong("workoutId");
        if (!bundle.containsKey("clientId")) {
            throw new IllegalArgumentException("Required argument \"clientId\" is missing and does not have an android:defaultValue");
        }
        // clientId is read only after its own key check passes, so the object is built only when
        // both keys exist.
        return new AddCircuitFragmentArgs(workoutId, bundle.getLong("clientId"));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddCircuitFragmentArgs)) {
            return false;
        }
        AddCircuitFragmentArgs addCircuitFragmentArgs = (AddCircuitFragmentArgs) obj;
        if (this.workoutId != addCircuitFragmentArgs.workoutId || this.clientId != addCircuitFragmentArgs.clientId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long workoutId = this.workoutId;
        long clientId = this.clientId;
        // Each long is folded into an int by XORing its high and low 32 bits, then combined as
        // first * 31 + second; for workoutId 1 and clientId 2 this gives 1 * 31 + 2 = 33.
        return (((int) (workoutId ^ (workoutId >>> 32))) * 31) + ((int) (clientId ^ (clientId >>> 32)));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AddCircuitFragmentArgs(workoutId=");
        sb.append(this.workoutId);
        sb.append(", clientId=");
        sb.append(this.clientId);
        sb.append(")");
        return sb.toString();
    }
}
