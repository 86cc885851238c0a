/*
 * Reads and writes WorkoutPatchRequest<T> as an object with a single required "workout" key. The
 * value is handled by the Moshi adapter for the one type argument supplied at construction. The
 * field has no default, so no bit mask or reflective constructor is needed. Parsing fails on
 * either a JSON null value or a missing key.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

internal class WorkoutPatchRequestJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<WorkoutPatchRequest<T>>() {
    /**
     * The factory must pass exactly one Type, the concrete T.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("workout")

    private val nullableTAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "workout")

    override fun toString(): String {
        return "GeneratedJsonAdapter(WorkoutPatchRequest)"
    }

    override fun fromJson(reader: JsonReader): WorkoutPatchRequest<T> {
        var workout: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails here, naming both the property and the JSON key.
                    workout = nullableTAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workout", "workout", reader)
                }
            }
        }
        reader.endObject()

        // Reached with workout still null only when the key never appeared, so the
        // missing-property error is raised instead.
        return WorkoutPatchRequest(
            workout = workout ?: throw Util.missingProperty("workout", "workout", reader))
    }

    override fun toJson(writer: JsonWriter, value: WorkoutPatchRequest<T>?) {
        // Writing a null request is refused; wrap the adapter to allow JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workout")
        nullableTAdapter.toJson(writer, value.workout)
        writer.endObject()
    }
}
