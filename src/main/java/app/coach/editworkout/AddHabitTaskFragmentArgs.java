/*
 * Holds the workout and client ids passed to the add-habit-task screen and rebuilds them from a
 * Bundle, failing with IllegalArgumentException when either id is absent. Both ids take part in
 * equality, hashing and the text form.
 */
package app.coach.editworkout;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class AddHabitTaskFragmentArgs implements NavArgs {
    public final long workoutId;
    public final long clientId;

    public AddHabitTaskFragmentArgs(long workoutId, long clientId) {
        this.workoutId = workoutId;
        this.clientId = clientId;
    }

    public static final AddHabitTaskFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(AddHabitTaskFragmentArgs.class.getClassLoader());
        // containsKey comes first because getLong would quietly return 0 for a missing workoutId.
        if (!bundle.containsKey("workoutId")) {
            throw new IllegalArgumentException("Required argument \"workoutId\" is missing and does not have an android:defaultValue");
        }
        long workoutId = bundle.getLong("workoutId");
        if (!bundle.containsKey("clientId")) {
            throw new IllegalArgumentException("Required argument \"clientId\" is missing and does not have an android:defaultValue");
        }
        // The clientId check must also pass before any object is made, so a half-filled Bundle
        // always throws.
        return new AddHabitTaskFragmentArgs(workoutId, bundle.getLong("clientId"));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddHabitTaskFragmentArgs)) {
            return false;
        }
        AddHabitTaskFragmentArgs addHabitTaskFragmentArgs = (AddHabitTaskFragmentArgs) obj;
        if (this.workoutId != addHabitTaskFragmentArgs.workoutId || this.clientId != addHabitTaskFragmentArgs.clientId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long workoutId = this.workoutId;
        long clientId = this.clientId;
        // The folded workoutId times 31 plus the folded clientId; workoutId 5 with clientId 0
        // gives 155.
        return (((int) (workoutId ^ (workoutId >>> 32))) * 31) + ((int) (clientId ^ (clientId >>> 32)));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AddHabitTaskFragmentArgs(workoutId=");
        sb.append(this.workoutId);
        sb.append(", clientId=");
        sb.append(this.clientId);
        sb.append(")");
        return sb.toString();
    }
}
