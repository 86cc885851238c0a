/*
 * Holds the arguments for the exercise-editing screen: two required long ids and an optional
 * isHabit flag. fromBundle throws only for the ids, and a missing isHabit becomes false. All three
 * fields feed equals, hashCode and toString.
 */
package app.coach.editworkout;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class CoachEditExerciseFragmentArgs implements NavArgs {
    public final long clientId;
    public final long workoutItemId;
    public final boolean isHabit;

    public CoachEditExerciseFragmentArgs(long clientId, long workoutItemId, boolean isHabit) {
        this.clientId = clientId;
        this.workoutItemId = workoutItemId;
        this.isHabit = isHabit;
    }

    public static final CoachEditExerciseFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CoachEditExerciseFragmentArgs.class.getClassLoader());
        // Required keys are tested with containsKey because getLong returns 0 for an absent key;
        // clientId is tested first.
        if (!bundle.containsKey("clientId")) {
            throw new IllegalArgumentException("Required argument \"clientId\" is missing and does not have an android:defaultValue");
        }
        long clientId = bundle.getLong("clientId");
        if (!bundle.containsKey("workoutItemId")) {
            throw new IllegalArgumentException("Required argument \"workoutItemId\" is missing and does not have an android:defaultValue");
        }
        long workoutItemId = bundle.getLong("workoutItemId");
        // Unlike the two ids, isHabit may be absent; it then defaults to false instead of
        // throwing.
        boolean isHabit = bundle.containsKey("isHabit") ? bundle.getBoolean("isHabit") : false;
        return new CoachEditExerciseFragmentArgs(clientId, workoutItemId, isHabit);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoachEditExerciseFragmentArgs)) {
            return false;
        }
        CoachEditExerciseFragmentArgs coachEditExerciseFragmentArgs = (CoachEditExerciseFragmentArgs) obj;
        // All three fields must match; isHabit true and false give unequal args even for the same
        // ids.
        if (this.clientId != coachEditExerciseFragmentArgs.clientId || this.workoutItemId != coachEditExerciseFragmentArgs.workoutItemId || this.isHabit != coachEditExerciseFragmentArgs.isHabit) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long clientId = this.clientId;
        long workoutItemId = this.workoutItemId;
        // The boolean adds 1231 for true and 1237 for false, as Boolean.hashCode does; clientId 1,
        // workoutItemId 2 and isHabit true give (1 * 31 + 2) * 31 + 1231 = 2254.
        return (((((int) (clientId ^ (clientId >>> 32))) * 31) + ((int) (workoutItemId ^ (workoutItemId >>> 32)))) * 31) + (this.isHabit ? 1231 : 1237);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CoachEditExerciseFragmentArgs(clientId=");
        sb.append(this.clientId);
        sb.append(", workoutItemId=");
        sb.append(this.workoutItemId);
        sb.append(", isHabit=");
        sb.append(this.isHabit);
        sb.append(")");
        return sb.toString();
    }
}
