/*
 * Reads and writes WorkoutItemPatchRequest as a JSON object with one workout_item key. The payload
 * goes through an adapter that Moshi resolves for the single type argument. The constructor checks
 * the type count before that adapter is looked up, so types[0] is always in range. On read,
 * unknown keys are skipped, and a null or absent workout_item throws. On write, a null request
 * throws.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class WorkoutItemPatchRequestJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
    JsonAdapter<WorkoutItemPatchRequest<T>>() {
    init {
        // Fails fast when types has size 0 or 2, and puts the received count in the message.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("workout_item")

    private val workoutItemAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(),
            "workoutItem")

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("WorkoutItemPatchRequest").append(')') }

    override fun fromJson(reader: JsonReader): WorkoutItemPatchRequest<T> {
        var workoutItem: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index into options, which is 0 for workout_item, or -1 for any
            // other name.
            when (reader.selectName(options)) {
                0 -> workoutItem =
                        workoutItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("workoutItem", "workout_item", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, workoutItem is still null and missingProperty is thrown here.
        return WorkoutItemPatchRequest(
            workoutItem = workoutItem ?: throw Util.missingProperty("workoutItem", "workout_item",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WorkoutItemPatchRequest<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workout_item")
        workoutItemAdapter.toJson(writer, value.workoutItem)
        writer.endObject()
    }
}
