/*
 * Reads and writes SingleMessageOrNewConversationResponse with Moshi's streaming API, using one
 * Moshi-supplied adapter per property. Every property is optional. fromJson keeps whichever of the
 * three keys appear, skips any others, and does not fail for an absent or null key. toJson writes
 * all three names in a fixed order.
 */
package co.mellalin.messages.data.network.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("ClassName")
internal class SingleMessageOrNewConversationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SingleMessageOrNewConversationResponse>() {
    /**
     * The order here fixes the branch numbers below: 0 is "message", 1 is "conversation" and 2 is
     * "messages".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "conversation", "messages")
    private val messageDtoAdapter: JsonAdapter<MessageDto?> =
        moshi.adapter(
            MessageDto::class.java,
            emptySet(),
            "message"
        )
    private val conversationDtoAdapter: JsonAdapter<ConversationDto?> =
        moshi.adapter(
            ConversationDto::class.java,
            emptySet(),
            "conversation"
        )
    private val messagesAdapter: JsonAdapter<List<MessageDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MessageDto::class.java),
            emptySet(),
            "messages"
        )

    @Suppress("ComplexMethod")
    override fun fromJson(reader: JsonReader): SingleMessageOrNewConversationResponse {
        var message: MessageDto? = null
        var conversation: ConversationDto? = null
        var messages: List<MessageDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Null values are stored as they come, and a repeated key overwrites the earlier
                // value.
                0 -> message = messageDtoAdapter.fromJson(reader)
                1 -> conversation = conversationDtoAdapter.fromJson(reader)
                2 -> messages = messagesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched name is skipped first, then its whole value including any
                    // nested objects, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the JSON leaves its property null. For example, {"message":{...}}
        // yields a null conversation and a null messages list.
        return SingleMessageOrNewConversationResponse(
            message,
            conversation,
            messages
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SingleMessageOrNewConversationResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageDtoAdapter.toJson(writer, value.message)
        writer.name("conversation")
        conversationDtoAdapter.toJson(writer, value.conversation)
        writer.name("messages")
        messagesAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    /**
     * Capacity 60 is 21 for "GeneratedJsonAdapter(", 38 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(")
        append("SingleMessageOrNewConversationResponse")
        append(')')
    }
}
