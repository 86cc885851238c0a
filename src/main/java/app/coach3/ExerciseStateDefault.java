/*
 * A field-free ExerciseStateObject subtype exposed through one shared INSTANCE.
 */
package app.coach3;

public final class ExerciseStateDefault extends ExerciseStateObject {

    public static final ExerciseStateDefault INSTANCE = new ExerciseStateDefault();
}
