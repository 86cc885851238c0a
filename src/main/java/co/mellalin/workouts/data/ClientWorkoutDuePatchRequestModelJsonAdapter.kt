/*
 * Converts ClientWorkoutDuePatchRequestModel to and from JSON. fromJson records which of the three
 * keys appeared in a bit mask. When all three appeared it calls the primary constructor; otherwise
 * it calls the Kotlin default-arguments constructor found by reflection, so absent lists become
 * emptyList() rather than null. toJson writes all three keys in a fixed order. The reflected
 * constructor is looked up once and cached in a volatile field shared across calls.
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

class ClientWorkoutDuePatchRequestModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClientWorkoutDuePatchRequestModel>() {
    /**
     * The order here fixes the indices that selectName returns, and index n clears bit 1 shl n in
     * the mask below, so both must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "due",
            "cooldown_selected_exercises",
            "warmup_selected_exercises",
        )

    private val dueAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "due",
        )

    /**
     * One adapter serves both exercise lists because they share the same element type.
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

    @Volatile
    private var constructorRef: Constructor<ClientWorkoutDuePatchRequestModel>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ClientWorkoutDuePatchRequestModel? {
        reader.beginObject()
        var due: String? = null
        var cooldownSelectedExercises: List<SelectedExerciseDto>? = null
        var warmupSelectedExercises: List<SelectedExerciseDto>? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    due = dueAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    cooldownSelectedExercises = selectedExercisesListAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    warmupSelectedExercises = selectedExercisesListAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, meaning every key was seen; a key sent as
        // explicit JSON null still clears its bit, so the null is kept instead of the default.
        if (mask0 == -8) {
            return ClientWorkoutDuePatchRequestModel(
                due,
                cooldownSelectedExercises,
                warmupSelectedExercises,
            )
        }
        // Missing properties take their defaults through the synthetic constructor
        val localConstructor = constructorRef
        // Concurrent first calls may each run the reflective lookup; both store the same
        // constructor, so the repeated write only duplicates work.
        val constructor =
            if (localConstructor == null) {
                val constructor =
                    ClientWorkoutDuePatchRequestModel::class.java.getDeclaredConstructor(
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
        // Example: with only "due" and "warmup_selected_exercises" sent, bits 0 and 2 are cleared
        // and mask0 is -6, so the constructor fills cooldownSelectedExercises with emptyList().
        return constructor.newInstance(
            due,
            cooldownSelectedExercises,
            warmupSelectedExercises,
            mask0,
            /*DefaultConstructorMarker*/null,
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: ClientWorkoutDuePatchRequestModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        // Null properties are passed to the writer as null values, so whether their keys appear
        // depends on the writer's serializeNulls setting.
        writer.name("due")
        dueAdapter.toJson(writer, value_.due)
        writer.name("cooldown_selected_exercises")
        selectedExercisesListAdapter.toJson(writer, value_.cooldownSelectedExercises)
        writer.name("warmup_selected_exercises")
        selectedExercisesListAdapter.toJson(writer, value_.warmupSelectedExercises)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ClientWorkoutDuePatchRequestModel)"
}
