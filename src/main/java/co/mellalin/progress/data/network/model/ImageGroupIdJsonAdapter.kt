/*
 * Converts ImageGroupId to and from a JSON object with keys id and type. Reading requires id and
 * falls back to IMAGE_ITEM when type is absent, matching the class default. Writing always emits
 * both keys.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageGroupIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageGroupId>() {

    private val options = JsonReader.Options.of(
        "id", "type"
    )

    private val longAdapter = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "id"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "type"
    )

    override fun fromJson(reader: JsonReader): ImageGroupId {
        var id: Long? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id or type is rejected at once rather than treated as missing;
                // if a key repeats, the last value wins.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )
                -1 -> {
                    // Keys other than id and type are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing id throws missingProperty only after the whole object is consumed; for example
        // {"id": 5} yields ImageGroupId(5, "IMAGE_ITEM").
        return ImageGroupId(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: "IMAGE_ITEM"
        )
    }

    override fun toJson(writer: JsonWriter, value: ImageGroupId?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ImageGroupId)"
    }
}
