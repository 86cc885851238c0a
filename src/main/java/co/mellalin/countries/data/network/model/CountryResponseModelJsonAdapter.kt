/*
 * Reads and writes CountryResponseModel as a JSON object with four keys, using one nullable string
 * adapter for the three text fields and a boolean adapter for the flag. fromJson clears one mask
 * bit for each key it sees. It then calls the ordinary constructor when all four keys were
 * present, or otherwise the reflective defaults constructor, cached in constructorRef, so that
 * absent keys take the class defaults. toJson writes every key and passes null strings through to
 * the writer.
 */
package co.mellalin.countries.data.network.model

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<CountryResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "code", "country_code",
      "can_use_platform")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "canUsePlatform")

  @Volatile
  private var constructorRef: Constructor<CountryResponseModel>? = null

  override fun fromJson(reader: JsonReader): CountryResponseModel {
    var name: String? = null
    var code: String? = null
    var countryCode: String? = null
    // Starts as false, but when the key is absent the defaults constructor ignores this value
    // because bit 3 stays set.
    var canUsePlatform: Boolean? = false
    // A cleared bit marks a parameter that was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // String fields accept a JSON null and still count as present, so their bit is cleared.
          name = stringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          code = stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          countryCode = stringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          canUsePlatform = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "canUsePlatform", "can_use_platform", reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A value of -16 means the low four bits are all cleared, so every key appeared; for example,
    // missing only code leaves bit 1 set, the mask is -14, and the reflective path runs.
    if (mask == -16) {
      return CountryResponseModel(
          name = name,
          code = code,
          countryCode = countryCode,
          canUsePlatform = canUsePlatform as Boolean
      )
    }
    // Some defaults are needed, so the synthetic defaults constructor fills them in.
    val constructor = constructorRef ?: CountryResponseModel::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    // canUsePlatform is unboxed into the primitive boolean slot, and the mask selects which
    // arguments are replaced by defaults.
    return constructor.newInstance(name, code, countryCode, canUsePlatform, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: CountryResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("country_code")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("can_use_platform")
    booleanAdapter.toJson(writer, value_.canUsePlatform)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CountryResponseModel").append(')')
    }
}
