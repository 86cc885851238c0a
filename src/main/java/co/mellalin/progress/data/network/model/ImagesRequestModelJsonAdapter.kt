/*
 * Converts ImagesRequestModel to and from a JSON object whose only known key is "image", passing
 * the nested value to the ImageRequestModel adapter taken from Moshi. fromJson skips other keys
 * and throws if "image" is null or absent, and toJson rejects a null model.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ImagesRequestModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImagesRequestModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image")

  private val imageAdapter: JsonAdapter<ImageRequestModel?> =
      moshi.adapter(ImageRequestModel::class.java, emptySet(), "image")

  /**
   * Capacity 40 is the length of "GeneratedJsonAdapter(ImagesRequestModel)": 21 + 18 + 1.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ImagesRequestModel").append(')')
  }

  public override fun fromJson(reader: JsonReader): ImagesRequestModel {
    var image: ImageRequestModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "image" repeats, the last value wins; an explicit null throws at once.
        0 -> image = imageAdapter.fromJson(reader)?:throw Util.unexpectedNull("image", "image", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unknown name unread, so the name and then its whole value are
          // skipped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImagesRequestModel(
        image = image ?: throw Util.missingProperty("image", "image", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: ImagesRequestModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    imageAdapter.toJson(writer, value.image)
    writer.endObject()
  }
}
