/*
 * Converts between JSON and NotificationPatchRequestModel, whose single required notification key
 * holds a nested object that the NotificationUnreadPatchRequestModel adapter reads and writes.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class NotificationPatchRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationPatchRequestModel>() {
  /**
   * Index 0 of this list selects the notification branch in fromJson; any other key gives -1 and
   * is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notification")

  private val notificationAdapter: JsonAdapter<NotificationUnreadPatchRequestModel> =
      moshi.adapter(NotificationUnreadPatchRequestModel::class.java, emptySet(), "notification")

  override fun fromJson(reader: JsonReader): NotificationPatchRequestModel {
    var notification: NotificationUnreadPatchRequestModel? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for notification throws here instead of being stored.
        0 -> notification = notificationAdapter.fromJson(reader)
              ?:
            throw Util.unexpectedNull("notification", "notification", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // notification has no default, so an absent key throws missingProperty instead of building the
    // model.
    return NotificationPatchRequestModel(
        notification = notification ?:
            throw Util.missingProperty("notification", "notification", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationPatchRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notification")
    // The nested object is delegated entirely to the child adapter.
    notificationAdapter.toJson(writer, value_.notification)
    writer.endObject()
  }

  /**
   * 51 is the exact length of the string built below.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter").append('(').append("NotificationPatchRequestModel")
      append(')') }
}
