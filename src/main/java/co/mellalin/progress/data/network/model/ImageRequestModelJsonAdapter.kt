/*
 * Converts ImageRequestModel to and from JSON, pairing each of the six snake_case keys with its
 * property. Reading collects values into nullable locals and skips unknown keys. It builds the
 * model only after the closing brace is consumed, so a missing key is reported once the whole
 * object has been read. Writing emits all six keys in a fixed order.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageRequestModel>() {

    /**
     * The order here sets the indexes 0 to 5 that fromJson matches on, so adding a key means
     * adding a branch with its new index.
     */
    private val options = JsonReader.Options.of(
        "uploaded_by_id",
        "image_url",
        "parent_type",
        "parent_id",
        "mime_type",
        "file_size"
    )

    /**
     * One Long adapter serves userId, parentId and fileSize, and one String adapter serves
     * imageUrl, parentType and mimeType; the name passed is only that of the first property using
     * each.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "userId")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "imageUrl")

    override fun fromJson(reader: JsonReader): ImageRequestModel {
        // Null in a local means its key has not been seen yet; the model's properties are
        // non-null, so every local must be filled before construction.
        var userId: Long? = null
        var imageUrl: String? = null
        var parentType: String? = null
        var parentId: Long? = null
        var mimeType: String? = null
        var fileSize: Long? = null
        with(reader) {
            beginObject()

            while (hasNext()) {
                when (selectName(options)) {
                    // An explicit JSON null is a different error from a missing key:
                    // unexpectedNull is thrown here immediately, naming both the property and its
                    // JSON key.
                    0 -> userId =
                        longAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "userId",
                            "uploaded_by_id",
                            this
                        )

                    1 -> imageUrl =
                        stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "imageUrl",
                            "image_url", this
                        )

                    2 -> parentType =
                        stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "parentType",
                            "parent_type", this
                        )

                    3 -> parentId =
                        longAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "parentId",
                            "parent_id",
                            this
                        )

                    4 -> mimeType =
                        stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "mimeType",
                            "mime_type", this
                        )

                    5 -> fileSize =
                        longAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "fileSize", "file_size",
                            this
                        )

                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }

            }

            endObject()

            // Each absent key throws missingProperty, and the arguments are checked in the order
            // written, so an object lacking both image_url and file_size fails on imageUrl.
            return ImageRequestModel(
                userId = userId ?: throw Util.missingProperty(
                    "userId", "uploaded_by_id", this
                ),
                imageUrl = imageUrl
                    ?: throw Util.missingProperty("imageUrl", "image_url", this),
                parentType = parentType ?: throw Util.missingProperty(
                    "parentType",
                    "parent_type", this
                ),
                parentId = parentId ?: throw Util.missingProperty(
                    "parentId",
                    "parent_id",
                    this
                ),
                mimeType = mimeType ?: throw Util.missingProperty(
                    "mimeType",
                    "mime_type", this
                ),
                fileSize = fileSize ?: throw Util.missingProperty(
                    "fileSize", "file_size",
                    this
                )
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ImageRequestModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        with(writer) {
            beginObject()
            // Inside with(writer), writer and this are the same object; the key order here is the
            // order in the output.
            writer.name("uploaded_by_id")
            longAdapter.toJson(this, value.userId)
            writer.name("image_url")
            stringAdapter.toJson(this, value.imageUrl)
            writer.name("parent_type")
            stringAdapter.toJson(this, value.parentType)
            writer.name("parent_id")
            longAdapter.toJson(
                this, value.parentId
            )
            writer.name("mime_type")
            stringAdapter.toJson(this, value.mimeType)
            writer.name("file_size")
            longAdapter.toJson(this, value.fileSize)
            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ImageRequestModel)"
    }
}
