/*
 * Maps DeviceInfoRequest to a JSON object with one required key, user, whose value is passed to
 * the DeviceUserDto adapter obtained from Moshi. That adapter, and the DeviceInfoDto one it uses,
 * read and write the nested fields in turn. Unknown keys are skipped, a null user throws at once,
 * and a missing user throws after the object closes.
 */
package co.mellalin.login.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceInfoRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceInfoRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user")

  private val userDtoAdapter: JsonAdapter<DeviceUserDto> =
      moshi.adapter(DeviceUserDto::class.java, emptySet(), "user")

  /**
   * 39 is the exact length: 21 prefix characters, 17 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DeviceInfoRequest").append(')') }

  override fun fromJson(reader: JsonReader): DeviceInfoRequest {
    var user: DeviceUserDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user = userDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("user", "user", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeviceInfoRequest(
      user = user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DeviceInfoRequest?) {
    // As in the other adapters here, a null root value throws instead of being written as null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userDtoAdapter.toJson(writer, value.user)
    writer.endObject()
  }
}
