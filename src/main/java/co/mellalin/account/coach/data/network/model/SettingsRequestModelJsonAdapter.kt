package co.mellalin.account.coach.data.network.model

import io.sentry.f3_2
import json.JsonAdapter
import json.JsonReader
import json.JsonWriter
import json.Moshi
import jsonutil.MoshiUtil

class SettingsRequestModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SettingsRequestModel>() {
  /**
   * The order of these names fixes the indices selectName returns: 0, 1 and 2 below.
   */
  private val options: f3_2 = f3_2.n(
      "mobileNotificationsNewComment", "mobileNotificationsNewMessage",
      "mobileNotificationsWorkoutCompleted")

  /**
   * One Boolean adapter serves all three fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mobileNotificationsNewComment")

  public override fun fromJson(reader: JsonReader): SettingsRequestModel {
    var mobileNotificationsNewComment: Boolean? = null
    var mobileNotificationsNewMessage: Boolean? = null
    var mobileNotificationsWorkoutCompleted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws instead of leaving the field unset.
        0 -> mobileNotificationsNewComment = booleanAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
            "mobileNotificationsNewComment", "mobileNotificationsNewComment", reader)
        1 -> mobileNotificationsNewMessage = booleanAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
            "mobileNotificationsNewMessage", "mobileNotificationsNewMessage", reader)
        2 -> mobileNotificationsWorkoutCompleted = booleanAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
            "mobileNotificationsWorkoutCompleted", "mobileNotificationsWorkoutCompleted", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too, or the reader stays on it when the next name is read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys are required; a missing one throws after the whole object has been read.
    return SettingsRequestModel(
        mobileNotificationsNewComment = mobileNotificationsNewComment ?: throw MoshiUtil.missingProperty(
            "mobileNotificationsNewComment", "mobileNotificationsNewComment", reader),
        mobileNotificationsNewMessage = mobileNotificationsNewMessage ?: throw MoshiUtil.missingProperty(
            "mobileNotificationsNewMessage", "mobileNotificationsNewMessage", reader),
        mobileNotificationsWorkoutCompleted = mobileNotificationsWorkoutCompleted ?: throw MoshiUtil.missingProperty(
            "mobileNotificationsWorkoutCompleted", "mobileNotificationsWorkoutCompleted", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SettingsRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this fixed order, whatever order they were read in.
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
