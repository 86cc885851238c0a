/*
 * Converts ClientWorkoutStatePatchRequestModel to and from JSON over four keys. fromJson clears
 * one mask bit per key seen. It uses the primary constructor when all four keys appear and
 * otherwise the cached default-arguments constructor, so absent properties take their declared
 * defaults. toJson always writes all four keys in a fixed order.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ClientWorkoutStatePatchRequestModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClientWorkoutStatePatchRequestModel>() {
    /**
     * Indices 0 to 3 returned by selectName map to mask bits 1, 2, 4 and 8 in fromJson, so
     * reordering these names requires reordering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "state",
            "state_event",
            "cooldown_selected_exercises",
            "warmup_selected_exercises",
        )

    /**
     * Shared by state and state_event, since both are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "state",
        )

    /**
     * Shared by both exercise lists, which have the same element type.
     */
    private val selectedExercisesListAdapter: JsonAdapter<List<SelectedExerciseDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SelectedExerciseDto::class.java,
            ),
            emptySet(),
            "cooldownSelectedExercises",
        )

    /**
     * Holds the reflected default-arguments constructor after its first lookup, so later partial
     * payloads skip reflection.
     */
    @Volatile
    private var constructorRef: Constructor<ClientWorkoutStatePatchRequestModel>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ClientWorkoutStatePatchRequestModel? {
        reader.beginObject()
        var state: String? = null
        var stateEvent: String? = null
        var cooldownSelectedExercises: List<SelectedExerciseDto>? = null
        var warmupSelectedExercises: List<SelectedExerciseDto>? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        // If a key repeats, the later value overwrites the earlier one and its bit stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    state = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    stateEvent = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    cooldownSelectedExercises = selectedExercisesListAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    warmupSelectedExercises = selectedExercisesListAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, so every key was seen, including any sent as
        // explicit null, which keeps null instead of the default.
        if (mask0 == -16) {
            return ClientWorkoutStatePatchRequestModel(
                state,
                stateEvent,
                cooldownSelectedExercises,
                warmupSelectedExercises,
            )
        }
        // Missing properties take their defaults through the synthetic constructor
        val localConstructor = constructorRef
        val constructor =
            if (localConstructor == null) {
                // The parameter list must match the generated constructor: the four properties,
                // one int mask, then the marker; adding a property changes it.
                val constructor =
                    ClientWorkoutStatePatchRequestModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also { constructorRef = it }
                constructor
            } else {
                localConstructor
            }
        // Example: a body with only "state_event" and "warmup_selected_exercises" clears bits 1
        // and 3, giving mask0 -11, so state becomes null and cooldownSelectedExercises becomes
        // emptyList().
        return constructor.newInstance(
            state,
            stateEvent,
            cooldownSelectedExercises,
            warmupSelectedExercises,
            mask0,
            /*DefaultConstructorMarker*/null,
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: ClientWorkoutStatePatchRequestModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        // Each null property goes to the writer as a null value, so its key is dropped or written
        // as null depending on the writer's serializeNulls setting.
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("state_event")
        stringAdapter.toJson(writer, value_.stateEvent)
        writer.name("cooldown_selected_exercises")
        selectedExercisesListAdapter.toJson(writer, value_.cooldownSelectedExercises)
        writer.name("warmup_selected_exercises")
        selectedExercisesListAdapter.toJson(writer, value_.warmupSelectedExercises)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ClientWorkoutStatePatchRequestModel)"
}
