/*
 * Moshi adapter that converts SettingsRequestModel to and from a JSON object with three boolean
 * keys. fromJson collects each key into a nullable local and skips unknown keys. It builds the
 * model only after the object is closed, and throws if any key was null or absent. toJson writes
 * all three keys in a fixed order.
 */
package co.mellalin.account.coach.data.network.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SettingsRequestModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SettingsRequestModel>() {
  /**
   * Position in this list is the index selectName returns, so the when branches 0, 1 and 2 depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "mobileNotificationsNewComment", "mobileNotificationsNewMessage",
      "mobileNotificationsWorkoutCompleted")

  /**
   * One Boolean adapter is shared by all three properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mobileNotificationsNewComment")

  public override fun fromJson(reader: JsonReader): SettingsRequestModel {
    // A null local means the key has not been seen yet; a repeated key simply overwrites the
    // earlier value.
    var mobileNotificationsNewComment: Boolean? = null
    var mobileNotificationsNewMessage: Boolean? = null
    var mobileNotificationsWorkoutCompleted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names give -1, and both the name and its value are skipped so the reader lands on
      // the next key.
      when (reader.selectName(options)) {
        0 -> mobileNotificationsNewComment = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mobileNotificationsNewComment", "mobileNotificationsNewComment", reader)
        1 -> mobileNotificationsNewMessage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mobileNotificationsNewMessage", "mobileNotificationsNewMessage", reader)
        2 -> mobileNotificationsWorkoutCompleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mobileNotificationsWorkoutCompleted", "mobileNotificationsWorkoutCompleted", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in constructor order, so {"mobileNotificationsNewComment":true}
    // fails naming mobileNotificationsNewMessage, not the workout key.
    return SettingsRequestModel(
        mobileNotificationsNewComment = mobileNotificationsNewComment ?: throw Util.missingProperty(
            "mobileNotificationsNewComment", "mobileNotificationsNewComment", reader),
        mobileNotificationsNewMessage = mobileNotificationsNewMessage ?: throw Util.missingProperty(
            "mobileNotificationsNewMessage", "mobileNotificationsNewMessage", reader),
        mobileNotificationsWorkoutCompleted = mobileNotificationsWorkoutCompleted ?: throw Util.missingProperty(
            "mobileNotificationsWorkoutCompleted", "mobileNotificationsWorkoutCompleted", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SettingsRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobileNotificationsNewComment")
    booleanAdapter.toJson(writer, value_.mobileNotificationsNewComment)
    writer.name("mobileNotificationsNewMessage")
    booleanAdapter.toJson(writer, value_.mobileNotificationsNewMessage)
    writer.name("mobileNotificationsWorkoutCompleted")
    booleanAdapter.toJson(writer, value_.mobileNotificationsWorkoutCompleted)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(SettingsRequestModel)"
}
