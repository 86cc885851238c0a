/*
 * Converts MessageDto to and from JSON by matching each key against a fixed option list. While
 * reading, fromJson keeps each value in a local and clears one bit of an int mask for each key it
 * sees. If every bit ends up cleared, it calls the primary constructor directly. Otherwise it
 * calls Kotlin's default-argument constructor, which fills in defaults for the keys still marked
 * absent. toJson writes all eleven keys in a fixed order.
 */
package co.mellalin.messages.data.network.model.detail

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageDto>() {
    /**
     * selectName returns a key's index in this list, or -1 for an unknown key, so this order must
     * match the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "conversation_id", "body", "attachments",
        "created_at", "sender", "sender_id", "sender_type", "recipient", "recipient_id", "recipient_type")

    /**
     * Shared by id, senderId and recipientId; the last argument only names the property in Moshi's
     * error messages.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * A JSON null for conversation_id ends in an error, never in a null value.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "conversationId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "body")

    private val listOfAttachmentDtoAdapter: JsonAdapter<List<AttachmentDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AttachmentDto::class.java), emptySet(), "attachments")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "createdAt")

    private val nullableMessagePersonDtoAdapter: JsonAdapter<MessagePersonDto?> =
        moshi.adapter(MessagePersonDto::class.java, emptySet(), "sender")

    @Volatile
    private var constructorRef: Constructor<MessageDto>? = null

    override fun fromJson(reader: JsonReader): MessageDto {
        // Starts at 0L only because a primitive needs a value. If the key is absent, its mask bit
        // stays set and the constructor's own default is used instead.
        var conversationId: Long = 0L
        reader.beginObject()
        // Bit i stands for option i, and -1 marks every key absent until its key clears its bit. A
        // repeated key overwrites the value and clears the same bit again.
        var mask = -1
        var id: Long? = null
        var body: String? = null
        var attachments: List<AttachmentDto>? = null
        var createdAt: String? = null
        var sender: MessagePersonDto? = null
        var senderId: Long? = null
        var senderType: String? = null
        var recipient: MessagePersonDto? = null
        var recipientId: Long? = null
        var recipientType: String? = null
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, so extra fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    conversationId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("conversationId", "conversation_id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // attachments and created_at may be absent but not null: a null throws here,
                    // while absence leaves the bit set so the default applies.
                    attachments = listOfAttachmentDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attachments", "attachments", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    createdAt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    sender = nullableMessagePersonDtoAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    senderId = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    senderType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    recipient = nullableMessagePersonDtoAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    recipientId = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    recipientType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // All eleven properties were present: no constructor defaults are needed
        return if (mask == -2048) {
            // -1 with its low eleven bits cleared equals -2048. Since a null attachments or
            // created_at has already thrown, the casts below hold.
            MessageDto(
                id = id,
                conversationId = conversationId,
                body = body,
                attachments = attachments as List<AttachmentDto>,
                createdAt = createdAt as String,
                sender = sender,
                senderId = senderId,
                senderType = senderType,
                recipient = recipient,
                recipientId = recipientId,
                recipientType = recipientType
            )
        } else {
            // The signature lists the eleven property types in declaration order, with a primitive
            // long for conversationId, followed by the int mask and the marker parameter Kotlin
            // adds to default-argument constructors. Concurrent first calls may each look it up
            // before one stores it.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: MessageDto::class.java.getDeclaredConstructor(
                Long::class.javaObjectType, Long::class.javaPrimitiveType, String::class.java, List::class.java,
                String::class.java, MessagePersonDto::class.java, Long::class.javaObjectType, String::class.java,
                MessagePersonDto::class.java, Long::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: JSON holding only id and conversation_id leaves mask at -1 and not 3, which
            // is -4. Body through recipient_type then take their defaults, and the nulls passed
            // for them are ignored; the trailing null fills the marker slot.
            localConstructor.newInstance(
                id,
                conversationId,
                body,
                attachments,
                createdAt,
                sender,
                senderId,
                senderType,
                recipient,
                recipientId,
                recipientType,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageDto?) {
        // A null value is rejected; callers that need nulls wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options; whether keys with null values appear
        // depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableLongAdapter.toJson(writer, value.id)
        writer.name("conversation_id")
        longAdapter.toJson(writer, value.conversationId)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.name("attachments")
        listOfAttachmentDtoAdapter.toJson(writer, value.attachments)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("sender")
        nullableMessagePersonDtoAdapter.toJson(writer, value.sender)
        writer.name("sender_id")
        nullableLongAdapter.toJson(writer, value.senderId)
        writer.name("sender_type")
        nullableStringAdapter.toJson(writer, value.senderType)
        writer.name("recipient")
        nullableMessagePersonDtoAdapter.toJson(writer, value.recipient)
        writer.name("recipient_id")
        nullableLongAdapter.toJson(writer, value.recipientId)
        writer.name("recipient_type")
        nullableStringAdapter.toJson(writer, value.recipientType)
        writer.endObject()
    }

    override fun toString(): String {
        // 32 is the exact length: 21 for "GeneratedJsonAdapter(", 10 for the class name and 1 for
        // ")".
        return buildString(32) { append("GeneratedJsonAdapter(").append("MessageDto").append(')') }
    }
}
