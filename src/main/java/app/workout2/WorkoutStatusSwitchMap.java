package app.workout2;

import workout.WorkoutStatus;

/**
 * Lookup from WorkoutStatus ordinal to case number: Completed maps to 1, Pending to 2, Missed
 * to 3, and any other status to 0.
 */
public abstract class WorkoutStatusSwitchMap {
    public static final int[] $SwitchMap$workout$WorkoutItemStatus;

    // Maps enum ordinals to switch case indices.
    static {
        int[] ordinals = new int[WorkoutStatus.values().length];
        // A constant missing at run time leaves its entry at 0 instead of failing class setup.
        try {
            ordinals[WorkoutStatus.Completed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WorkoutStatus.Pending.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WorkoutStatus.Missed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$workout$WorkoutItemStatus = ordinals;
    }
}
