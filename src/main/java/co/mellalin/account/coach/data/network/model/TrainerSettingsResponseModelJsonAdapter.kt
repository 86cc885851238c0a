/*
 * Converts TrainerSettingsResponseModel to and from JSON objects with the keys id, settings and
 * user_id. Reading loops over the object's keys, matches each one against the options table and
 * stores its value in a local. The model is built only after the closing brace, so key order does
 * not matter. Every property is required and non-null, and writing emits all three keys in a fixed
 * order.
 */
package co.mellalin.account.coach.data.network.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrainerSettingsResponseModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrainerSettingsResponseModel>() {
  /**
   * The indices here are what selectName returns below: 0 for id, 1 for settings, 2 for user_id.
   * Reordering them would break the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "settings",
      "user_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val settingsRequestModelAdapter: JsonAdapter<SettingsRequestModel> =
      moshi.adapter(SettingsRequestModel::class.java, emptySet(), "settings")

  override fun fromJson(reader: JsonReader): TrainerSettingsResponseModel {
    var id: Int? = null
    var settings: SettingsRequestModel? = null
    var userId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, and a repeated key overwrites the earlier value.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> settings = settingsRequestModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings",
            "settings", reader)
        2 -> userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its local null and fails here, after the whole object has
    // been consumed.
    return TrainerSettingsResponseModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrainerSettingsResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("settings")
    settingsRequestModelAdapter.toJson(writer, value_.settings)
    writer.name("user_id")
    intAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
          append("GeneratedJsonAdapter(").append("TrainerSettingsResponseModel")
          append(')') }
}
