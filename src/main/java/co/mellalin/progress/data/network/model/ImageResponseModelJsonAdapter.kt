/*
 * Converts ImageResponseModel to and from JSON using the same five keys as the class. Instead of a
 * default-filling constructor, fromJson seeds each local with the value the class uses as its
 * default. Absent keys therefore end up matching those defaults, and the plain constructor can
 * always be called. Writing emits all five keys.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ImageResponseModel>() {

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "imageUrl")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

    private val options = JsonReader.Options.of(
        "id",
        "image_url",
        "mime_type",
        "file_size",
        "uploaded_by_id"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ImageResponseModel)"
    }

    override fun fromJson(reader: JsonReader): ImageResponseModel {
        // The Longs start at 0L, the class default, so a missing key needs no further check; the
        // strings start as null and become "" at construction.
        var id = 0L
        var imageUrl: String? = null
        var mimeType: String? = null
        var fileSize = 0L
        var uploadedById = 0L

        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // Although every property is optional, an explicit JSON null is still rejected
                    // with unexpectedNull instead of being replaced by the default.
                    0 -> id = longAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("id", "id", this)

                    1 -> imageUrl = stringAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("imageUrl", "image_url", this)

                    2 -> mimeType = stringAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("mimeType", "mime_type", this)

                    3 -> fileSize = longAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("fileSize", "file_size", this)

                    4 -> uploadedById = longAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("uploadedById", "uploaded_by_id", this)

                    -1 -> {
                        // reader and this are the same object here; the unknown key and its value
                        // are both discarded.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            endObject()
        }

        // For example {"id": 7, "mime_type": "image/png"} gives id 7, imageUrl "", mimeType
        // image/png, fileSize 0 and uploadedById 0.
        return ImageResponseModel(
            id = id,
            imageUrl = imageUrl ?: "",
            mimeType = mimeType ?: "",
            fileSize = fileSize,
            uploadedById = uploadedById
        )
    }

    override fun toJson(writer: JsonWriter, value: ImageResponseModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        with(writer) {
            beginObject()
            writer.name("id")
            longAdapter.toJson(this, value.id)
            writer.name("image_url")
            stringAdapter.toJson(this, value.imageUrl)
            writer.name("mime_type")
            stringAdapter.toJson(this, value.mimeType)
            writer.name("file_size")
            longAdapter.toJson(this, value.fileSize)
            writer.name("uploaded_by_id")
            longAdapter.toJson(this, value.uploadedById)
            endObject()
        }
    }
}
