/*
 * Converts DeviceUserDto to and from a JSON object with the keys id and device_info. The nested
 * object is handed to the DeviceInfoDto adapter, so the same required-field and null checks apply
 * inside it. Both keys are required and unknown keys are skipped. toJson writes id before
 * device_info.
 */
package co.mellalin.login.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceUserDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceUserDto>() {
  /**
   * Index 0 is id and index 1 is device_info, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "device_info")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val deviceInfoDtoAdapter: JsonAdapter<DeviceInfoDto> =
      moshi.adapter(DeviceInfoDto::class.java, emptySet(), "deviceInfo")

  /**
   * 35 is the exact length: 21 prefix characters, 13 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DeviceUserDto").append(')') }

  override fun fromJson(reader: JsonReader): DeviceUserDto {
    var id: Int? = null
    var deviceInfo: DeviceInfoDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Errors name both the Kotlin property deviceInfo and the JSON key device_info, so a
        // failure can be traced to either.
        1 -> deviceInfo = deviceInfoDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceInfo", "device_info", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeviceUserDto(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "device_info", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DeviceUserDto?) {
    // A null root value throws instead of being written as null, so callers that need null output
    // must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("device_info")
    deviceInfoDtoAdapter.toJson(writer, value.deviceInfo)
    writer.endObject()
  }
}
