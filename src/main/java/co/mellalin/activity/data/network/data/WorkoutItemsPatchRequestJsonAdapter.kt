/*
 * Reads and writes WorkoutItemsPatchRequest<T>, whose "workout_items" value has a caller-supplied
 * type and whose two exercise lists are optional. The factory must pass exactly one Type, which
 * selects the adapter for T. fromJson records the optional lists in a bit mask and enforces that
 * "workout_items" is present and non-null. When either list is missing, the class's
 * default-argument constructor is found by reflection and cached in constructorRef. toJson always
 * writes all three keys in a fixed order.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import kotlin.jvm.Volatile

internal class WorkoutItemsPatchRequestJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<WorkoutItemsPatchRequest<T>>() {
    /**
     * For WorkoutItemsPatchRequest<Foo>, types must be [Foo]; any other count fails here, before
     * any adapter is resolved.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("workout_items", "cooldown_selected_exercises", "warmup_selected_exercises")

    /**
     * Delegates every "workout_items" value to whatever adapter the Moshi instance has for the
     * concrete T.
     */
    private val nullableTAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "workoutItems")

    /**
     * One list adapter is reused for both the cooldown and the warmup keys.
     */
    private val nullableListOfSelectedExerciseDtoAdapter:
            JsonAdapter<List<SelectedExerciseDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SelectedExerciseDto::class.java
            ), emptySet(), "cooldownSelectedExercises"
        )

    @Volatile
    private var constructorRef: Constructor<WorkoutItemsPatchRequest<T>>? =
        null

    override fun toString(): String {
        return "GeneratedJsonAdapter(WorkoutItemsPatchRequest)"
    }

    override fun fromJson(reader: JsonReader): WorkoutItemsPatchRequest<T> {
        var workoutItems: T? = null
        var cooldownSelectedExercises: List<SelectedExerciseDto>? = null
        var warmupSelectedExercises: List<SelectedExerciseDto>? = null
        // Bits 1 and 2 track the two lists; workoutItems has no bit because it has no default and
        // must always be supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for "workout_items" fails at once; omitting the key fails later,
                    // at construction.
                    workoutItems = nullableTAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workoutItems", "workout_items", reader)
                }
                1 -> {
                    cooldownSelectedExercises = nullableListOfSelectedExerciseDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    warmupSelectedExercises = nullableListOfSelectedExerciseDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()

        // The expected value is -1 with bits 1 and 2 cleared, which is -7; the trailing mask with
        // 0xffffffff leaves it unchanged. Example: only "workout_items" and
        // "warmup_selected_exercises" present gives -5, so the default branch is taken.
        return if (mask0 == (1 shl 1).inv() and (1 shl 2).inv() and 0xffffffff.toInt()) {
            WorkoutItemsPatchRequest(
                workoutItems = workoutItems ?: throw Util.missingProperty("workoutItems", "workout_items", reader),
                cooldownSelectedExercises = cooldownSelectedExercises,
                warmupSelectedExercises = warmupSelectedExercises
            )

        } else {
            // T is erased, so the constructor is looked up with Any for its first parameter; set
            // bits in mask0 make the omitted lists take the class's declared defaults.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WorkoutItemsPatchRequest<T>> = this.constructorRef ?: (WorkoutItemsPatchRequest::class.java.getDeclaredConstructor(
                Any::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<WorkoutItemsPatchRequest<T>>).also { this.constructorRef = it }
            localConstructor.newInstance(

                workoutItems ?: throw Util.missingProperty("workoutItems", "workout_items", reader),
                cooldownSelectedExercises,
                warmupSelectedExercises,
                mask0,
                null
            )
        }
    }

    /**
     * A null list is handed to the list adapter rather than skipped, so whether its key appears
     * depends on the writer's null settings.
     */
    override fun toJson(writer: JsonWriter, value: WorkoutItemsPatchRequest<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workout_items")
        nullableTAdapter.toJson(writer, value.workoutItems)

        writer.name("cooldown_selected_exercises")
        nullableListOfSelectedExerciseDtoAdapter.toJson(writer,
            value.cooldownSelectedExercises)

        writer.name("warmup_selected_exercises")
        nullableListOfSelectedExerciseDtoAdapter.toJson(writer,
            value.warmupSelectedExercises)
        writer.endObject()
    }
}
