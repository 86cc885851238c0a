/*
 * Reads and writes NotificationUnreadPatchRequestModel as an object with one required boolean read
 * key; unknown keys are skipped, and a null or missing read throws instead of defaulting.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class NotificationUnreadPatchRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationUnreadPatchRequestModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("read")

  /**
   * Primitive boolean adapter, since read can never be null in the model.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "read")

  override fun fromJson(reader: JsonReader): NotificationUnreadPatchRequestModel {
    var read: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for read fails here, so false is never assumed.
        0 -> read = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("read", "read", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If read never appeared, the model cannot be built and missingProperty is thrown.
    return NotificationUnreadPatchRequestModel(
        read = read ?: throw Util.missingProperty("read", "read", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationUnreadPatchRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("read")
    booleanAdapter.toJson(writer, value_.read)
    writer.endObject()
  }

  /**
   * 57 matches the length of the string built below.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter").append('(').append("NotificationUnreadPatchRequestModel")
      append(')') }
}
