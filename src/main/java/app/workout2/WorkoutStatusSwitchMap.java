package app.workout2;

import workout.WorkoutItemStatus;

/**
 * Lookup from WorkoutItemStatus ordinal to case number: Completed maps to 1, Pending to 2, Missed
 * to 3, and any other status to 0.
 */
public abstract class WorkoutStatusSwitchMap {
    public static final int[] $SwitchMap$workout$WorkoutItemStatus;

    // Maps enum ordinals to switch case indices.
    static {
        int[] ordinals = new int[WorkoutItemStatus.values().length];
        // A constant missing at run time leaves its entry at 0 instead of failing class setup.
        try {
            ordinals[WorkoutItemStatus.Completed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WorkoutItemStatus.Pending.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WorkoutItemStatus.Missed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$workout$WorkoutItemStatus = ordinals;
    }
}
