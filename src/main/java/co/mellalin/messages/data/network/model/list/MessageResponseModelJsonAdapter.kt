/*
 * Converts between JSON message objects and MessageResponseModel. All six constructor parameters
 * have defaults, so fromJson clears one bit of mask0 for each key it sees. After the object ends,
 * it calls the direct constructor only if all six keys appeared. Otherwise it passes the mask to
 * the defaults constructor, which is looked up once by reflection and cached in constructorRef.
 * toJson writes the six keys back in the same fixed order through the four shared type adapters.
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

class MessageResponseModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageResponseModel>() {
    /**
     * The indices 0 to 5 that selectName returns follow this order and must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "attachments",
            "body",
            "conversation_id",
            "conversation_member_id",
            "created_at",
            "id",
        )

    private val listAdapter: JsonAdapter<List<AttachmentDto>> =
        moshi.adapter<List<AttachmentDto>>(
            Types.newParameterizedType(List::class.java, AttachmentDto::class.java),
            emptySet(),
            "attachments",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "body",
        )

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "conversationId",
        )

    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(
            Long::class.javaObjectType,
            emptySet(),
            "id",
        )

    @Volatile
    private var constructorRef: Constructor<MessageResponseModel>? = null

    override fun fromJson(reader: JsonReader): MessageResponseModel? {
        var attachments: List<AttachmentDto>? = null
        var body: String? = null
        var conversationId: Int? = null
        var conversationMemberId: Int? = null
        var createdAt: String? = null
        var id: Long? = null
        // Bits 0 to 5 stand for attachments, body, conversation_id, conversation_member_id,
        // created_at and id, in that order.
        var mask0 = 0xFFFFFFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws Moshi's unexpected-null error, while an absent
                    // key leaves bit 0 set so the empty-list default applies.
                    attachments =
                        listAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("attachments", "attachments", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    // Unlike attachments, an explicit null body is accepted and passed through as
                    // null.
                    body = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    conversationId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    conversationMemberId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    id = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue drops its whole value, nested
                    // content included, so unknown keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 means the low six bits are clear, so every key was present. Example: a
        // message without created_at keeps bit 4 set, mask0 becomes 0xFFFFFFD0, and the reflective
        // path fills createdAt with its null default.
        return if (mask0 == 0xFFFFFFC0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MessageResponseModel(
                @Suppress("UNCHECKED_CAST")
                attachments as List<AttachmentDto>,
                body as String?,
                conversationId as Int?,
                conversationMemberId as Int?,
                createdAt as String?,
                id as Long?,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MessageResponseModel> =
                this.constructorRef ?: MessageResponseModel::class.java
                    .getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        Long::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The mask is passed as the default mask, one bit per parameter, followed by null for
            // the marker parameter.
            localConstructor.newInstance(
                attachments,
                body,
                conversationId,
                conversationMemberId,
                createdAt,
                id,
                mask0,
                null,
            // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: MessageResponseModel?,
    ) {
        // Null models are refused; nullSafe() is the way to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attachments")
        listAdapter.toJson(writer, value.attachments)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("conversation_id")
        integerAdapter.toJson(writer, value.conversationId)
        writer.name("conversation_member_id")
        integerAdapter.toJson(writer, value.conversationMemberId)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * 42 is only the builder's initial capacity and does not change the returned text.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("MessageResponseModel").append(')')
        }
}
