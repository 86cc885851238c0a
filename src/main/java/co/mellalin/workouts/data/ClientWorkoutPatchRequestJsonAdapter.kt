/*
 * Serializes ClientWorkoutPatchRequest for one concrete T given at construction, handing the
 * nested "workout" value to an adapter resolved for that type. Reading requires the key to be
 * present and non-null, and throws otherwise.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

public class ClientWorkoutPatchRequestJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<ClientWorkoutPatchRequest<T>>() {
    init {
        // Moshi passes the resolved type arguments here; exactly one is needed, for T.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("workout")

    private val workoutAdapter: JsonAdapter<T> =
        moshi.adapter<T>(
            types[0],
            emptySet(),
            "workout",
        ) as JsonAdapter<T>

    override fun toString(): String = "GeneratedJsonAdapter(ClientWorkoutPatchRequest)"

    override fun fromJson(reader: JsonReader): ClientWorkoutPatchRequest<T>? {
        var workout: T? = null
        // Tracks presence separately from the value; the local is nullable only because T has no
        // default to start from.
        var workout_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with a JsonDataException naming the
                    // property, distinct from the missing-key error below.
                    workout = workoutAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("workout", "workout", reader)
                    workout_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return ClientWorkoutPatchRequest<T>(
            workout = if (workout_set) {
                // The cast only removes the nullability of the local; the value was checked
                // non-null when it was read.
                workout as T
            } else {
                throw Util.missingProperty("workout", "workout", reader)
            }
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClientWorkoutPatchRequest<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workout")
        workoutAdapter.toJson(writer, value_.workout)
        writer.endObject()
    }
}
