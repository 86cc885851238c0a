/*
 * Reads and writes WorkoutItem as a JSON object with the keys result, state, state_event and
 * attachments. fromJson records each key it meets in a bit mask. When all four are present, it
 * calls the constructor directly. Otherwise it uses a reflectively found default-arguments
 * constructor, cached in a volatile field, so that absent keys get the class defaults. toJson
 * writes all four keys in the same order.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [WorkoutItem], created from a [Moshi] instance.
 */
class WorkoutItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutItem>() {

  /**
   * Filled the first time it is needed and reused afterwards; a race between threads only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WorkoutItem>? = null

  private val options: Options = Options.of("result", "state", "state_event", "attachments")
  /**
   * One String adapter serves result, state and state_event.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "result")
  private val attachmentsAdapter: JsonAdapter<List<AttachmentDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttachmentDto::class.java),
          emptySet(), "attachments")

  override fun fromJson(reader: JsonReader): WorkoutItem {
    var result: String? = null
    var state: String? = null
    var stateEvent: String? = null
    var attachments: List<AttachmentDto>? = null
    // Each property read clears its bit; bits still set make the constructor use that property's default.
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
        3 -> {
          // A JSON null here still clears bit 8, so attachments ends up null instead of taking the
          // empty-list default.
          attachments = attachmentsAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with the four low bits cleared, which happens only when all four keys were read.
    if (mask0 == -16) {
      return WorkoutItem(
          result = result,
          state = state,
          stateEvent = stateEvent,
          attachments = attachments
      )
    } else {
      // Example: JSON that holds only state leaves mask0 = -1 & ~2 = -3, so result, state_event
      // and attachments take their defaults of null, null and an empty list.
      val localConstructor: Constructor<WorkoutItem> = this.constructorRef
          ?: WorkoutItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(result, state, stateEvent, attachments, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: WorkoutItem?) {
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
    writer.name("attachments")
    attachmentsAdapter.toJson(writer, value.attachments)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WorkoutItem)"
}
