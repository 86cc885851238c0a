/*
 * Reads and writes WorkoutItemNameAndInstructions as a JSON object with the keys name and info,
 * both optional strings, using a single String adapter for both.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [WorkoutItemNameAndInstructions], created from a [Moshi] instance.
 */
class WorkoutItemNameAndInstructionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutItemNameAndInstructions>() {

  private val options: Options = Options.of("name", "info")
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "workoutItemName")

  override fun fromJson(reader: JsonReader): WorkoutItemNameAndInstructions {
    var workoutItemName: String? = null
    var instructions: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Absent or null keys leave the locals null, which matches the declared defaults, so the
        // constructor is called directly without a mask.
        0 -> workoutItemName = stringAdapter.fromJson(reader)
        1 -> instructions = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown names are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WorkoutItemNameAndInstructions(
        workoutItemName = workoutItemName,
        instructions = instructions
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: WorkoutItemNameAndInstructions?
  ) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both keys are written in a fixed order, name then info, which mirrors the options table.
    writer.name("name")
    stringAdapter.toJson(writer, value.workoutItemName)
    writer.name("info")
    stringAdapter.toJson(writer, value.instructions)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WorkoutItemNameAndInstructions)"
}
