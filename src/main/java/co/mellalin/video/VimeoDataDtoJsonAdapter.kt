/*
 * Reads and writes VimeoDataDto as a JSON object with Moshi. fromJson walks the object's names,
 * fills one local variable per known property and clears one mask bit for each property it sees.
 * The mask then chooses between the plain constructor and a cached reflective one that lets Kotlin
 * apply the declared defaults. toJson writes all five names in a fixed order through the shared
 * delegate adapters.
 */
package co.mellalin.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VimeoDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<VimeoDataDto>() {
  @Volatile
  private var constructorCache: Constructor<VimeoDataDto>? = null
  private val options: JsonReader.Options =
      JsonReader.Options.of("uri", "active", "type", "resource_key", "sizes")

  /**
   * One nullable string adapter serves uri, type and resource_key.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "uri")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "active")

  private val listAdapter: JsonAdapter<List<VimeoSizeDto>> =
      moshi.adapter(
          Types.newParameterizedType(
              List::class.java,
              VimeoSizeDto::class.java
          ), emptySet(), "sizes"
      )

  override fun toString(): String = "GeneratedJsonAdapter(VimeoDataDto)"

  override fun fromJson(reader: JsonReader): VimeoDataDto {
    var uri: String? = null
    var active = false
    var type: String? = null
    var resourceKey: String? = null
    var sizes: List<VimeoSizeDto>? = null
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
          uri = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          // An explicit JSON null for active is rejected rather than falling back to the default
          // true.
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "active", "active",
              reader
          )
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          type = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          resourceKey = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          sizes = listAdapter.fromJson(reader)
          // An explicit null for sizes is rejected too, while a missing key keeps the empty-list
          // default.
          if (sizes == null) {
            throw Util.unexpectedNull(
                "sizes", "sizes",
                reader
            )
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // This matches only when all five low bits were cleared; a repeated key overwrites its local
    // and clears the same bit again, and sizes is non-null here because its bit is cleared only
    // after the null check.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All properties were present: call the primary constructor directly
      VimeoDataDto(
          uri = uri, active = active, type = type, resourceKey = resourceKey, sizes = sizes!!
      )
    } else {
      // Reflective invocation, used when some parameters are absent
      val localConstructor: Constructor<VimeoDataDto> = this.constructorCache ?:
      VimeoDataDto::class.java.getDeclaredConstructor(
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      )
          .also { this.constructorCache = it }
      // The trailing mask tells the constructor which arguments to replace with declared defaults,
      // so the placeholder false in active becomes true when the key was absent; null fills the
      // marker slot.
      localConstructor.newInstance(uri, active, type, resourceKey, sizes, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: VimeoDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uri")
    stringAdapter.toJson(writer, value_.uri)
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("resource_key")
    stringAdapter.toJson(writer, value_.resourceKey)
    writer.name("sizes")
    listAdapter.toJson(writer, value_.sizes)
    writer.endObject()
  }
}
