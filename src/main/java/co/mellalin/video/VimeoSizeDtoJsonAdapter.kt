/*
 * Parses and writes VimeoSizeDto JSON objects with Moshi, using an int adapter for the dimensions
 * and a nullable string adapter for the links. fromJson tracks in a mask which of the four keys
 * appeared. When all of them did, it calls the constructor directly; otherwise a cached reflective
 * constructor fills the gaps with defaults. toJson always writes all four names.
 */
package co.mellalin.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VimeoSizeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<VimeoSizeDto>() {
  @Volatile
  private var constructorCache: Constructor<VimeoSizeDto>? = null
  private val options: JsonReader.Options = JsonReader.Options.of(
      "width", "height", "link", "link_with_play_button"
  )

  /**
   * Shared by width and height.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "width")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "link")

  override fun toString(): String = "GeneratedJsonAdapter(VimeoSizeDto)"

  override fun fromJson(reader: JsonReader): VimeoSizeDto {
    // Zero is a placeholder here; when a dimension is missing, the reflective path substitutes the
    // declared default, which is also 0.
    var width: Int = 0
    var height: Int = 0
    var link: String? = null
    var linkWithPlayButton: String? = null
    // Bits still set mark properties absent from the JSON
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // A null result from the int adapter stops parsing with an error that names the
          // property, instead of becoming 0.
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "width", "width",
              reader
          )
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "height", "height",
              reader
          )
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        // The links accept explicit nulls.
        2 -> {
          link = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          linkWithPlayButton = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Reached only when width, height, link and link_with_play_button were all seen.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All properties were present: call the primary constructor directly
      VimeoSizeDto(
          width = width, height = height, link = link, linkWithPlayButton = linkWithPlayButton
      )
    } else {
      // Reflective invocation, used when some parameters are absent
      val localConstructor: Constructor<VimeoSizeDto> = this.constructorCache ?:
      VimeoSizeDto::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      )
          .also { this.constructorCache = it }
      // The arguments must match the parameter types looked up above: four properties, then the
      // mask, then null for the marker.
      localConstructor.newInstance(width, height, link, linkWithPlayButton, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: VimeoSizeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("link_with_play_button")
    stringAdapter.toJson(writer, value_.linkWithPlayButton)
    writer.endObject()
  }
}
