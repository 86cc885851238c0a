/*
 * Converts Upload to and from a JSON object, passing each of its three values to an adapter that
 * the given Moshi supplies for that value's type. fromJson matches each name against the options
 * table and skips unknown names. A bit mask records whether url was present. toJson writes all
 * three names in a fixed order. When url is absent, a reflective constructor is used; it is looked
 * up once and kept in a volatile field that later calls share.
 */
package co.mellalin.upload

import app.upload.UploadEvent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Reads and writes Upload with the JSON keys groupId, fileWrapper and url.
 */
class UploadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Upload>() {
  /**
   * selectName returns an index in this order: 0 for groupId, 1 for fileWrapper, 2 for url, and -1
   * for any other name.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("groupId", "fileWrapper", "url")

  private val groupIdAdapter: JsonAdapter<UploadEvent> =
      moshi.adapter(UploadEvent::class.java, emptySet(), "groupId")

  private val fileWrapperAdapter: JsonAdapter<FileWrapper> =
      moshi.adapter(FileWrapper::class.java, emptySet(), "fileWrapper")

  private val urlAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  /**
   * Filled by the first fromJson call whose JSON lacks url. It is volatile so other threads see
   * the stored constructor.
   */
  @Volatile private var cachedConstructor: Constructor<Upload>? = null

  override fun fromJson(reader: JsonReader): Upload {
    var groupId: UploadEvent? = null
    var fileWrapper: FileWrapper? = null
    var url: String? = null
    // Starts with every bit set; only reading url changes it.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groupId = groupIdAdapter.fromJson(reader) ?: throw unexpectedNull("groupId",
            "groupId", reader)

        1 -> fileWrapper = fileWrapperAdapter.fromJson(reader) ?: throw unexpectedNull("fileWrapper",
            "fileWrapper", reader)

        2 -> {
          // A JSON null is accepted here and kept as null, unlike groupId and fileWrapper, which
          // throw unexpectedNull.
          url = urlAdapter.fromJson(reader)
          // Clears bit 2 (value 4), the third constructor parameter: -1 and 0xfffffffb gives
          // 0xfffffffb, which the check below matches.
          mask = mask and 0xfffffffb.toInt()
        }

        -1 -> {
          // Unknown names and their whole values are skipped, so extra keys don't fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When url was read, the plain constructor is used. Otherwise the mask makes Upload's own
    // default for url apply.
    if (mask == 0xfffffffb.toInt()) {
      return Upload(
        groupId = groupId ?: throw missingProperty("groupId", "groupId", reader),
        fileWrapper = fileWrapper ?: throw missingProperty("fileWrapper", "fileWrapper", reader),
        url = url,
      )
    } else {
      // The lookup asks for the three values plus an int mask and the marker type: the shape of
      // Kotlin's default-arguments constructor, where a set bit means that parameter takes its
      // default.
      val localConstructor: Constructor<Upload> = this.cachedConstructor ?: Upload::class.java.getDeclaredConstructor(UploadEvent::class.java, FileWrapper::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // Missing groupId or fileWrapper still throws missingProperty on this path; the trailing
      // null fills the marker slot.
      return localConstructor.newInstance(groupId ?: throw missingProperty("groupId", "groupId",
          reader), fileWrapper ?: throw missingProperty("fileWrapper", "fileWrapper", reader), url,
          mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Upload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupId")
    groupIdAdapter.toJson(writer, value.groupId)
    writer.name("fileWrapper")
    fileWrapperAdapter.toJson(writer, value.fileWrapper)
    writer.name("url")
    // url goes through urlAdapter even when null, so it is written as a JSON null rather than
    // omitted by this code.
    urlAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  /**
   * 28 is the exact length of GeneratedJsonAdapter(Upload): 21 + 6 + 1.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Upload").append(')') }
}
