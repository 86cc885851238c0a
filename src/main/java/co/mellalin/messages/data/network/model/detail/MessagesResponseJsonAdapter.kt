/*
 * Reads and writes MessagesResponse with Moshi's streaming JsonReader and JsonWriter, handing the
 * array to a List<MessageDto> adapter obtained from Moshi at construction. fromJson keeps the
 * "messages" value and skips every other key. It builds the response only when that key held a
 * non-null value.
 */
package co.mellalin.messages.data.network.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

@Suppress("ClassName")
internal class MessagesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MessagesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("messages")
    private val messagesAdapter: JsonAdapter<List<MessageDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MessageDto::class.java),
            emptySet(),
            "messages"
        )

    @Suppress("TooGenericExceptionThrown", "ComplexMethod")
    override fun fromJson(reader: JsonReader): MessagesResponse {
        var messages: List<MessageDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "messages" is rejected at once. If the key repeats,
                // the last value read wins.
                0 -> if (null == messagesAdapter.fromJson(reader).also {
                        messages =
                            it
                    }
                ) {
                    throw Util.unexpectedNull(
                        "messages",
                        "messages",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // messages is assigned inside a lambda, so Kotlin will not smart-cast it and the cast is
        // needed. A missing key ends in Util's missing-property exception.
        return messages?.let {
            MessagesResponse(
                messages = messages as List<MessageDto>
            )
        } ?: throw Util.missingProperty(
            "messages",
            "messages",
            reader
        )
    }

    override fun toJson(writer: JsonWriter, value: MessagesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messages")
        messagesAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length: 21 for "GeneratedJsonAdapter(", 16 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("MessagesResponse")
        append(')')
    }
}
