/*
 * Converts ImagesResponseModel to and from a JSON object whose only known key is "image", passing
 * the nested value to the ImageResponseModel adapter taken from Moshi. fromJson skips other keys
 * and throws if "image" is null or absent, and toJson rejects a null model.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ImagesResponseModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImagesResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image")

  private val imageAdapter: JsonAdapter<ImageResponseModel> =
      moshi.adapter(ImageResponseModel::class.java, emptySet(), "image")

  /**
   * Capacity 41 is the length of "GeneratedJsonAdapter(ImagesResponseModel)": 21 + 19 + 1.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ImagesResponseModel").append(')')
  }

  public override fun fromJson(reader: JsonReader): ImagesResponseModel {
    var image: ImageResponseModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "image" repeats, the last value wins; an explicit null throws at once.
        0 -> image = imageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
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
    return ImagesResponseModel(
        image = image ?: throw Util.missingProperty("image", "image", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: ImagesResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    imageAdapter.toJson(writer, value.image)
    writer.endObject()
  }
}
