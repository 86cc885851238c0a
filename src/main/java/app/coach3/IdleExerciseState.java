/*
 * A field-free ExerciseStateObject subtype exposed through one shared INSTANCE.
 */
package app.coach3;

public final class IdleExerciseState extends ExerciseStateObject {

    public static final IdleExerciseState INSTANCE = new IdleExerciseState();
}
