/*
 * Reads and writes DeviceInfoDto as a flat JSON object with seven required keys, using one adapter
 * per value type. The String adapter handles appVersion, systemVersion and deviceType, and the
 * Boolean adapter handles both flags. fromJson puts each matched key into a nullable local,
 * ignores unknown keys and builds the object only after the closing brace, so key order in the
 * input does not matter. An explicit null throws at once, naming the field. A missing key throws
 * when the object is built. toJson writes the seven keys in declaration order.
 */
package co.mellalin.login.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceInfoDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceInfoDto>() {
  /**
   * selectName returns the index of a name in this list, so the when branches 0 to 6 in fromJson
   * must follow this order. An unlisted name returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appVersion", "appBuildNum",
      "systemVersion", "systemNum", "deviceType", "pushEnabled", "photosEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "appVersion")

  /**
   * The adapter is requested for the primitive int class because appBuildNum is a non-null Int.
   * The same holds for the Double and Boolean adapters below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "appBuildNum")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "systemNum")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "pushEnabled")

  /**
   * 35 is the exact length: 21 prefix characters, 13 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DeviceInfoDto").append(')') 
  }

  override fun fromJson(reader: JsonReader): DeviceInfoDto {
    var appVersion: String? = null
    var appBuildNum: Int? = null
    var systemVersion: String? = null
    var systemNum: Double? = null
    var deviceType: String? = null
    var pushEnabled: Boolean? = null
    var photosEnabled: Boolean? = null
    reader.beginObject()
    // If a key appears more than once, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> appVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appVersion", "appVersion", reader)
        1 -> appBuildNum = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appBuildNum", "appBuildNum", reader)
        2 -> systemVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("systemVersion", "systemVersion", reader)
        3 -> systemNum = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("systemNum", "systemNum", reader)
        4 -> deviceType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceType", "deviceType", reader)
        5 -> pushEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pushEnabled", "pushEnabled", reader)
        6 -> photosEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("photosEnabled", "photosEnabled", reader)
        -1 -> {
          // Unknown keys are skipped together with their whole value, nested objects or arrays
          // included, so the loop stays aligned on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-field checks run in argument order. If appBuildNum and deviceType are both
    // absent, the error names appBuildNum.
    return DeviceInfoDto(
      appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
      appBuildNum = appBuildNum ?: throw Util.missingProperty("appBuildNum", "appBuildNum",
          reader),
      systemVersion = systemVersion ?: throw Util.missingProperty("systemVersion",
          "systemVersion", reader),
      systemNum = systemNum ?: throw Util.missingProperty("systemNum", "systemNum", reader),
      deviceType = deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader),
      pushEnabled = pushEnabled ?: throw Util.missingProperty("pushEnabled", "pushEnabled",
          reader),
      photosEnabled = photosEnabled ?: throw Util.missingProperty("photosEnabled", "photosEnabled",
          reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DeviceInfoDto?) {
    // A null root value is rejected instead of written as JSON null. Callers that need null output
    // wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appVersion")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("appBuildNum")
    intAdapter.toJson(writer, value.appBuildNum)
    writer.name("systemVersion")
    stringAdapter.toJson(writer, value.systemVersion)
    writer.name("systemNum")
    doubleAdapter.toJson(writer, value.systemNum)
    writer.name("deviceType")
    stringAdapter.toJson(writer, value.deviceType)
    writer.name("pushEnabled")
    booleanAdapter.toJson(writer, value.pushEnabled)
    writer.name("photosEnabled")
    booleanAdapter.toJson(writer, value.photosEnabled)
    writer.endObject()
  }
}
