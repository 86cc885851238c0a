/*
 * Reads and writes WorkoutItemInstructions as a JSON object whose only known key is info, which
 * maps to the instructions property.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [WorkoutItemInstructions], created from a [Moshi] instance.
 */
class WorkoutItemInstructionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutItemInstructions>() {

  private val options: Options = Options.of("info")
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "instructions")

  override fun fromJson(reader: JsonReader): WorkoutItemInstructions {
    var instructions: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing info key both leave instructions null, which matches the
        // property's default, so no mask or reflective constructor is needed.
        0 -> instructions = stringAdapter.fromJson(reader)
        -1 -> {
          // Names that are not in the options table are skipped along with their values, so extra
          // keys are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WorkoutItemInstructions(instructions)
  }

  override fun toJson(
    writer: JsonWriter,
    value: WorkoutItemInstructions?
  ) {
    // toJson rejects a null object itself instead of writing JSON null; callers that need null
    // output must wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("info")
    stringAdapter.toJson(writer, value.instructions)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WorkoutItemInstructions)"
}
