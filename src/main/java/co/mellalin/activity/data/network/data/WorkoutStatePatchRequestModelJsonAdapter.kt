/*
 * Converts WorkoutStatePatchRequestModel to and from JSON with four optional keys. fromJson reads
 * the keys in any order, skips unknown ones, and clears one bit of mask0 per key seen, each bit
 * matching that key's index in options. When all four are present, the primary constructor is
 * called; otherwise the default-argument constructor, found by reflection and cached in
 * constructorRef, fills the missing fields. toJson writes all four keys in a fixed order, sharing
 * one string adapter and one list adapter between fields.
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
import kotlin.jvm.Volatile

internal class WorkoutStatePatchRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkoutStatePatchRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("state", "state_event", "cooldown_selected_exercises", "warmup_selected_exercises")

    /**
     * Shared by "state" and "state_event"; JSON nulls are accepted for both.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "state")

    /**
     * Shared by the cooldown and warmup lists.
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
    private var constructorRef: Constructor<WorkoutStatePatchRequestModel>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(WorkoutStatePatchRequestModel)"
    }

    override fun fromJson(reader: JsonReader): WorkoutStatePatchRequestModel {
        var state: String? = null
        var stateEvent: String? = null
        var cooldownSelectedExercises: List<SelectedExerciseDto>? = null
        var warmupSelectedExercises: List<SelectedExerciseDto>? = null
        // Bits 0 to 3 stand for state, stateEvent, cooldown and warmup, in that order.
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
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    stateEvent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    cooldownSelectedExercises = nullableListOfSelectedExerciseDtoAdapter.fromJson(reader)
                    // An explicit JSON null clears the bit, so the field stays null instead of
                    // getting the empty-list default.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    warmupSelectedExercises = nullableListOfSelectedExerciseDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()

        // Equals -16, meaning bits 0 to 3 are cleared, only when all four keys were read. Example:
        // body {"state": "x", "state_event": "y"} gives -1 & ~1 & ~2 = -4, so the default branch
        // runs with bits 2 and 3 set and both lists become empty.
        return if (mask0 == (1 shl 0).inv() and (1 shl 1).inv() and (1 shl 2).inv() and (1 shl 3).inv()) {

            WorkoutStatePatchRequestModel(state, stateEvent, cooldownSelectedExercises, warmupSelectedExercises)
        } else {

            // Constructor lookup happens on the first partial body and is then reused; mask0 tells
            // it which arguments to replace with defaults.
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef ?:  WorkoutStatePatchRequestModel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(

                state,
                stateEvent,
                cooldownSelectedExercises,
                warmupSelectedExercises,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WorkoutStatePatchRequestModel?) {
        // A null model cannot be written; callers must wrap the adapter to allow JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are still passed to their adapters, so whether their keys appear depends on
        // the writer's null settings.
        writer.name("state")
        nullableStringAdapter.toJson(writer, value.state)

        writer.name("state_event")
        nullableStringAdapter.toJson(writer, value.stateEvent)

        writer.name("cooldown_selected_exercises")
        nullableListOfSelectedExerciseDtoAdapter.toJson(writer, value.cooldownSelectedExercises)

        writer.name("warmup_selected_exercises")
        nullableListOfSelectedExerciseDtoAdapter.toJson(writer, value.warmupSelectedExercises)
        writer.endObject()
    }
}
