/*
 * Checked exception that wraps the cause of a failed status update. getMessage returns its own
 * field, which holds the same fixed text given to super.
 */
package app.workout2;

public final class WorkoutStatusUpdateException extends Exception {
    public final String message;

    public WorkoutStatusUpdateException(Exception e) {
        super("failed to update workoutItem status", e);
        message = "failed to update workoutItem status";
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
