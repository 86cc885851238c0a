/*
 * Converts IxriVelImageModel to and from a JSON object with four required keys. fromJson collects
 * values into nullable locals while scanning and builds the model only after the object closes.
 * Both a JSON null and a missing key raise an exception naming the Kotlin property and the JSON
 * key, and unknown keys are skipped.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IxriVelImageModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IxriVelImageModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uploaded_by_id",
      "image_url", "mime_type", "file_size")

  /**
   * Shared by userId and fileSize, just as stringAdapter serves both imageUrl and mimeType.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  /**
   * Capacity 44 is the length of "GeneratedJsonAdapter(IxriVelImageModel)": 21 + 22 + 1.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("IxriVelImageModel").append(')')
  }

  public override fun fromJson(reader: JsonReader): IxriVelImageModel {
    var userId: Long? = null
    var imageUrl: String? = null
    var mimeType: String? = null
    var fileSize: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value. A JSON null for any of these four keys is
        // rejected during the scan, not at construction.
        0 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "uploaded_by_id", reader)
        1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "image_url", reader)
        2 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
            "mime_type", reader)
        3 -> fileSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize", "file_size",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unknown name unread, so the name and then its whole value are
          // skipped before the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so if several keys are missing the error names uploaded_by_id
    // first, then image_url, mime_type and file_size.
    return IxriVelImageModel(
        userId = userId ?: throw Util.missingProperty("userId", "uploaded_by_id", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
        mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mime_type", reader),
        fileSize = fileSize ?: throw Util.missingProperty("fileSize", "file_size", reader),
    )
  }

  /**
   * Writes keys in declaration order. A null model throws, so callers that may pass null need the
   * nullSafe wrapper named in the message.
   */
  public override fun toJson(writer: JsonWriter, `value`: IxriVelImageModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uploaded_by_id")
    longAdapter.toJson(writer, value.userId)
    writer.name("image_url")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("mime_type")
    stringAdapter.toJson(writer, value.mimeType)
    writer.name("file_size")
    longAdapter.toJson(writer, value.fileSize)
    writer.endObject()
  }
}
