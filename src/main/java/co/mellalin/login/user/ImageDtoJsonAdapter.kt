/*
 * Converts ImageDto to and from a JSON object with snake_case keys using Moshi. fromJson reads
 * keys in any order and hands each value to a delegate adapter for its type. It also records in a
 * bit mask which optional properties appeared. id and image_url are required and fail when they
 * are null or absent. When every optional key appeared, the primary constructor is called
 * directly; otherwise the mask goes to Kotlin's default-argument constructor, which is found by
 * reflection once and cached. toJson writes all six keys in a fixed order.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ImageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ImageDto>() {

    @Volatile
    private var cachedConstructor: Constructor<ImageDto>? = null

    /**
     * The position of each name is the branch number matched in fromJson, from 0 for file_size to
     * 5 for image_url, so reordering these names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("file_size", "id", "mime_type", "parent", "uploaded_by_id", "image_url")
    private val fileSizeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "fileSize")
    /**
     * id is non-null: a null result from this adapter raises unexpectedNull inside the loop, and a
     * missing key raises missingProperty after it.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val mimeTypeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mimeType")
    private val parentAdapter: JsonAdapter<ParentDto?> = moshi.adapter(ParentDto::class.java, emptySet(), "parent")
    private val uploadedByIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "uploadedById")
    private val imageUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(ImageDto)") }

    override fun fromJson(reader: JsonReader): ImageDto {
        reader.beginObject()
        var fileSize: Int? = null
        var mimeType: String? = null
        var parent: ParentDto? = null
        var uploadedById: Long? = null
        var id: Long? = null
        var imageUrl: String? = null
        // Each optional property that was read clears its bit.
        var mask0: Int = -1
        // mask0 starts at -1, so every bit is set. Bits 0, 2, 3 and 4 track file_size, mime_type,
        // parent and uploaded_by_id. Bits 1 and 5 belong to the required id and image_url and are
        // never cleared. A repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a key not in options, so its name and value are
                    // both skipped and unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // reaches the constructor instead of the property's default.
                    fileSize = fileSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    mimeType = mimeTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    parent = parentAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    uploadedById = uploadedByIdAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    // image_url is required: a JSON null fails here, and an absent key fails after
                    // the loop.
                    imageUrl = imageUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                }
            }
        }
        reader.endObject()
        // Worked example: if all four optional keys are present, bits 0, 2, 3 and 4 are cleared
        // and mask0 is 0xFFFFFFE2, so the first branch runs. If parent is absent, bit 3 stays set,
        // mask0 is 0xFFFFFFEA and the default branch runs.
        return when {
            // All optional properties were present, so no defaults are needed.
            mask0 == 0xFFFFFFE2.toInt() -> {
                ImageDto(
                    fileSize,
                    id ?: throw Util.missingProperty("id", "id", reader),
                    mimeType,
                    parent,
                    uploadedById,
                    imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader)
                )
            }
            // Missing properties take their defaults through the synthetic constructor.
            else -> {
                // The signature is the six property types followed by an int mask and the
                // default-constructor marker. A set bit in the mask tells the constructor to use
                // ImageDto's declared default for that parameter, and the trailing null fills the
                // marker slot.
                val constructor = cachedConstructor ?: ImageDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, Long::class.javaPrimitiveType, String::class.java, ParentDto::class.java, Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
                constructor.newInstance(
                    fileSize,
                    id ?: throw Util.missingProperty("id", "id", reader),
                    mimeType,
                    parent,
                    uploadedById,
                    imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageDto?) {
        // A nullable value needs this adapter wrapped with nullSafe(); a null is rejected here
        // before anything is written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and whether null optional values appear
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("file_size")
        fileSizeAdapter.toJson(writer, value_.fileSize)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("mime_type")
        mimeTypeAdapter.toJson(writer, value_.mimeType)
        writer.name("parent")
        parentAdapter.toJson(writer, value_.parent)
        writer.name("uploaded_by_id")
        uploadedByIdAdapter.toJson(writer, value_.uploadedById)
        writer.name("image_url")
        imageUrlAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
