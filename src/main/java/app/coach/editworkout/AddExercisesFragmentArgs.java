/*
 * Carries four navigation arguments for the add-exercises screen: three long ids and a WorkoutType
 * that may not be null. fromBundle checks each key in turn and throws on the first one missing. It
 * then checks that WorkoutType can be stored in a Bundle and rejects a stored null. equals,
 * hashCode and toString cover all four fields.
 */
package app.coach.editworkout;

import android.os.Bundle;
import android.os.Parcelable;

import co.mellalin.client.ui.coach.editworkout.WorkoutType;

import java.io.Serializable;

import androidx.navigation.NavArgs;

public final class AddExercisesFragmentArgs implements NavArgs {
    public final long workoutItemId;
    public final long workoutId;
    public final long clientId;
    /**
     * Not null when built through fromBundle; hashCode calls workoutType.hashCode() with no check,
     * while the public constructor does not test it.
     */
    public final WorkoutType workoutType;

    public AddExercisesFragmentArgs(long workoutItemId, long workoutId, long clientId, WorkoutType workoutType) {
        this.workoutItemId = workoutItemId;
        this.workoutId = workoutId;
        this.clientId = clientId;
        this.workoutType = workoutType;
    }

    public static final AddExercisesFragmentArgs fromBundle(Bundle bundle) {
        // Declared before the checks because it is assigned inside the else-if condition below.
        WorkoutType workoutType;
        bundle.setClassLoader(AddExercisesFragmentArgs.class.getClassLoader());
        // Keys are checked in the order workoutItemId, workoutId, clientId, workoutType, so the
        // exception names the first one missing; containsKey is needed because getLong yields 0
        // for an absent key.
        if (!bundle.containsKey("workoutItemId")) {
            throw new IllegalArgumentException("Required argument \"workoutItemId\" is missing and does not have an android:defaultValue");
        }
        long workoutItemId = bundle.getLong("workoutItemId");
        if (!bundle.containsKey("workoutId")) {
            throw new IllegalArgumentException("Required argument \"workoutId\" is missing and does not have an android:defaultValue");
        }
        long workoutId = bundle.getLong("workoutId");
        if (!bundle.containsKey("clientId")) {
            throw new IllegalArgumentException("Required argument \"clientId\" is missing and does not have an android:defaultValue");
        }
        long clientId = bundle.getLong("clientId");
        if (!bundle.containsKey("workoutType")) {
            throw new IllegalArgumentException("Required argument \"workoutType\" is missing and does not have an android:defaultValue");
        } else if (!Parcelable.class.isAssignableFrom(WorkoutType.class) && !Serializable.class.isAssignableFrom(WorkoutType.class)) {
            throw new UnsupportedOperationException(WorkoutType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else if ((workoutType = (WorkoutType) bundle.get("workoutType")) != null) {
            return new AddExercisesFragmentArgs(workoutItemId, workoutId, clientId, workoutType);
        } else {
            throw new IllegalArgumentException("Argument \"workoutType\" is marked as non-null but was passed a null value.");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddExercisesFragmentArgs)) {
            return false;
        }
        AddExercisesFragmentArgs addExercisesFragmentArgs = (AddExercisesFragmentArgs) obj;
        // The three ids are compared as primitives and workoutType by reference with !=; any one
        // difference makes the result false.
        if (this.workoutItemId != addExercisesFragmentArgs.workoutItemId || this.workoutId != addExercisesFragmentArgs.workoutId || this.clientId != addExercisesFragmentArgs.clientId || this.workoutType != addExercisesFragmentArgs.workoutType) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long workoutItemId = this.workoutItemId;
        long workoutId = this.workoutId;
        long clientId = this.clientId;
        // The same 31-multiplier chain as for two fields, stretched to four: ((a * 31 + b) * 31 +
        // c) * 31 + workoutType.hashCode(), where a, b and c are the ids each folded by XORing
        // their 32-bit halves; int overflow simply wraps.
        return (((((((int) (workoutItemId ^ (workoutItemId >>> 32))) * 31) + ((int) (workoutId ^ (workoutId >>> 32)))) * 31) + ((int) (clientId ^ (clientId >>> 32)))) * 31) + this.workoutType.hashCode();
    }

    @Override
    public String toString() {
        return "AddExercisesFragmentArgs(workoutItemId=" + this.workoutItemId + ", workoutId=" + this.workoutId + ", clientId=" + this.clientId + ", workoutType=" + this.workoutType + ")";
    }
}
