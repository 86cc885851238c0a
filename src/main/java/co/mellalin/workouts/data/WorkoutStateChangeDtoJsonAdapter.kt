/*
 * Converts WorkoutStateChangeDto to and from a JSON object with the keys state and state_event,
 * and one String adapter handles both values. Both properties are required and have no defaults,
 * so fromJson needs no mask or reflection: it collects the two values, then calls the constructor
 * directly.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class WorkoutStateChangeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutStateChangeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("state", "state_event")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "state")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WorkoutStateChangeDto").append(')')
  }

  override fun fromJson(reader: JsonReader): WorkoutStateChangeDto {
      // A null here after the loop means the key never appeared, and missingProperty reports that
      // when the object is built.
      var state: String? = null
      var stateEvent: String? = null

      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
              // A JSON null value fails at once via unexpectedNull, separately from the
              // missing-key check below; a repeated key keeps the last value.
              0 -> state = stringAdapter.fromJson(reader) ?: throw unexpectedNull("state", "state",
                      reader)
              1 -> stateEvent = stringAdapter.fromJson(reader) ?: throw unexpectedNull("stateEvent",
                      "state_event", reader)
          }
      }
      reader.endObject()
      return WorkoutStateChangeDto(
          state = state ?: throw missingProperty("state", "state", reader),
          stateEvent = stateEvent ?: throw missingProperty("stateEvent", "state_event", reader)
      )
  }

  /**
   * Writes both keys in the same order as options; a null value_ throws unless the adapter is
   * wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: WorkoutStateChangeDto?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("state")
      stringAdapter.toJson(writer, value_.state)
      writer.name("state_event")
      stringAdapter.toJson(writer, value_.stateEvent)
      writer.endObject()
  }
}
