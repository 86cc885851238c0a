/*
 * Row type with no fields, shared through a single INSTANCE.
 */
package app.workout2;

public final class EmptyState extends WorkoutDetailRow {
    public static final EmptyState INSTANCE = new EmptyState();
}
