/*
 * Reads and writes MessageRequestModel as a JSON object with id, body and attachments keys.
 * fromJson tracks only the defaulted parameters, id and attachments, in mask0. body has no
 * default, so reading it clears no bit and a missing body stays null. When both defaulted keys
 * were seen, the plain constructor is called; otherwise the defaults constructor is fetched once
 * by reflection and kept in constructorRef.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class MessageRequestModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageRequestModel>() {
    /**
     * The order sets the indices 0, 1 and 2 that selectName returns to the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "body",
            "attachments",
        )

    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(
            Long::class.javaObjectType,
            emptySet(),
            "id",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "body",
        )

    private val listAdapter: JsonAdapter<List<AttachmentDto>> =
        moshi.adapter<List<AttachmentDto>>(
            Types.newParameterizedType(List::class.java, AttachmentDto::class.java),
            emptySet(),
            "attachments",
        )

    @Volatile
    private var constructorRef: Constructor<MessageRequestModel>? = null

    override fun fromJson(reader: JsonReader): MessageRequestModel? {
        var attachments: List<AttachmentDto>? = null
        var id: Long? = null
        var body: String? = null
        // Bit 0 stands for id and bit 2 for attachments; bit 1 is never cleared because body is
        // not defaulted.
        var mask0 = 0xFFFFFFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> body = stringAdapter.fromJson(reader)
                2 -> {
                    // A JSON null for attachments fails the parse with Moshi's unexpected-null
                    // error, since the property is a non-null list; only an absent key falls back
                    // to the default.
                    attachments =
                        listAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("attachments", "attachments", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFA is the starting mask with bits 0 and 2 cleared. Example: {"body":"hi"} leaves
        // mask0 at 0xFFFFFFFF, so the defaults constructor supplies a null id and an empty
        // attachment list.
        return if (mask0 == 0xFFFFFFFA.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MessageRequestModel(
                @Suppress("UNCHECKED_CAST")
                id,
                body,
                attachments as List<AttachmentDto>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MessageRequestModel> =
                this.constructorRef ?: MessageRequestModel::class.java
                    .getDeclaredConstructor(
                        Long::class.javaObjectType,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Set bits in mask0 make the defaults constructor ignore the passed null and use that
            // parameter's default; the final null fills the marker parameter.
            localConstructor.newInstance(
                id,
                body,
                attachments,
                mask0,
                null,
            // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: MessageRequestModel?,
    ) {
        // A null model throws; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("attachments")
        listAdapter.toJson(writer, value.attachments)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("MessageRequestModel").append(')')
        }
}
