/*
 * Converts VimeoPerPageDto to and from a JSON object with Moshi, using one string adapter for all
 * four links. fromJson records the keys it sees in a bit mask and calls the constructor directly
 * when all four appeared. Otherwise it uses a cached reflective constructor that applies the
 * declared null defaults. toJson writes all four names in declaration order.
 */
package co.mellalin.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VimeoPerPageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<VimeoPerPageDto>() {
  @Volatile
  private var constructorCache: Constructor<VimeoPerPageDto>? = null
  /**
   * The indices from selectName follow this order and map to mask bits 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("next", "previous", "first", "last")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "next")

  override fun toString(): String = "GeneratedJsonAdapter(VimeoPerPageDto)"

  override fun fromJson(reader: JsonReader): VimeoPerPageDto {
    var next: String? = null
    var previous: String? = null
    var first: String? = null
    var last: String? = null
    // Bits still set mark properties absent from the JSON
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        // Every link accepts an explicit JSON null and clears its bit just as a present value
        // does.
        0 -> {
          next = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          previous = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          first = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          last = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // This matches only when the low four bits were cleared, meaning all four keys were seen.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All properties were present: call the primary constructor directly
      VimeoPerPageDto(next = next, previous = previous, first = first, last = last)
    } else {
      // Reflective invocation, used when some parameters are absent
      val localConstructor: Constructor<VimeoPerPageDto> = this.constructorCache ?:
      VimeoPerPageDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      )
          .also { this.constructorCache = it }
      // Every default here is null, so this gives the same values as the direct path; the mask and
      // the null marker select the constructor that applies defaults.
      localConstructor.newInstance(next, previous, first, last, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: VimeoPerPageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next")
    stringAdapter.toJson(writer, value_.next)
    writer.name("previous")
    stringAdapter.toJson(writer, value_.previous)
    writer.name("first")
    stringAdapter.toJson(writer, value_.first)
    writer.name("last")
    stringAdapter.toJson(writer, value_.last)
    writer.endObject()
  }
}
