/*
 * Converts WorkoutItemResult to and from a JSON object with the keys result, state and
 * state_event, all through one nullable string adapter. fromJson records in a bitmask which keys
 * appeared. When all three appeared it calls the plain constructor. Otherwise it calls the Kotlin
 * defaults constructor, found by reflection and cached in constructorRef. toJson writes all three
 * keys in a fixed order.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WorkoutItemResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkoutItemResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result", "state", "state_event")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "result")

  /**
   * Volatile, so a constructor cached by one thread is visible to the others; when two threads
   * race, the constructor is only looked up twice.
   */
  @Volatile
  private var constructorRef: Constructor<WorkoutItemResult>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WorkoutItemResult").append(')') }

  override fun fromJson(reader: JsonReader): WorkoutItemResult {
    var result: String? = null
    var state: String? = null
    var stateEvent: String? = null
    // Bits 1, 2 and 4 stand for result, state and state_event. A bit is cleared once its key is
    // read, even when the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          state = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          stateEvent = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 7.inv() only when all three bits are cleared, as in -1 and 1.inv() and 2.inv()
    // and 4.inv(), so no parameter needs its default.
    if (mask0 == 7.inv()) {
      return WorkoutItemResult(
          result = result,
          state = state,
          stateEvent = stateEvent
      )
    }
    // Set bits tell the defaults constructor which parameters take their declared defaults. For
    // example, reading only state gives mask0 = 2.inv(), so result and stateEvent use defaults.
    // The trailing null fills the marker parameter.
    @Suppress("UNCHECKED_CAST")
    return (constructorRef ?:
        WorkoutItemResult::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(
        result,
        state,
        stateEvent,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: WorkoutItemResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    stringAdapter.toJson(writer, value.result)
    writer.name("state")
    stringAdapter.toJson(writer, value.state)
    writer.name("state_event")
    stringAdapter.toJson(writer, value.stateEvent)
    writer.endObject()
  }
}
