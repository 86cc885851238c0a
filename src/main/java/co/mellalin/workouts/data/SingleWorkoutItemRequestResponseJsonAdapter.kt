/*
 * Moshi adapter for SingleWorkoutItemRequestResponse. It maps the JSON key "workout_item" to the
 * Kotlin property workoutItem and delegates the nested value to the WorkoutItemDto adapter from
 * the supplied Moshi. fromJson ignores other keys and requires "workout_item" to be present and
 * non-null. toJson writes that one key back under its JSON name.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
class SingleWorkoutItemRequestResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SingleWorkoutItemRequestResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "workout_item"
    )

    /**
     * The last argument is the Kotlin property name, not the JSON key. Moshi uses it only when
     * describing this field.
     */
    private val workoutItemDtoAdapter: JsonAdapter<WorkoutItemDto> =
        moshi.adapter(WorkoutItemDto::class.java, emptySet(), "workoutItem")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("SingleWorkoutItemRequestResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SingleWorkoutItemRequestResponse {
        var workoutItem: WorkoutItemDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Both error helpers receive the property name first and the JSON key second,
                    // so a failure reports "workoutItem" and "workout_item" together.
                    workoutItem = workoutItemDtoAdapter.fromJson(reader) ?: throw unexpectedNull("workoutItem",
                            "workout_item", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here, while a null value has already thrown inside the loop, so the
        // constructor never receives null.
        return SingleWorkoutItemRequestResponse(
            workoutItem = workoutItem ?: throw missingProperty("workoutItem", "workout_item",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SingleWorkoutItemRequestResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workout_item")
        workoutItemDtoAdapter.toJson(writer, value_.workoutItem)
        writer.endObject()
    }
}
