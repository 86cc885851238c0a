/*
 * Reads and writes SingleMessageResponse with Moshi's streaming API, passing the message object to
 * a MessageDto adapter from the Moshi instance. fromJson requires a non-null "message" key and
 * skips every other key.
 */
package co.mellalin.messages.data.network.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("ClassName")
internal class SingleMessageResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SingleMessageResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")
    private val messageDtoAdapter: JsonAdapter<MessageDto> =
        moshi.adapter(
            MessageDto::class.java,
            emptySet(),
            "message"
        )

    @Suppress("TooGenericExceptionThrown", "ComplexMethod")
    override fun fromJson(reader: JsonReader): SingleMessageResponse {
        var message: MessageDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "message" throws straight away. If the key repeats, the last
                // value read is kept.
                0 -> if (messageDtoAdapter.fromJson(reader).also {
                        message = it
                    } == null) {
                    throw Util.unexpectedNull(
                        "message",
                        "message",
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

        // If no "message" key was seen, message is still null and Util's missing-property
        // exception is thrown instead.
        return message?.let {
            SingleMessageResponse(
                message = it
            )
        }
            ?: throw Util.missingProperty(
                "message",
                "message",
                reader
            )
    }

    override fun toJson(writer: JsonWriter, value: SingleMessageResponse?) {
        // Only a null response object is refused here, because the message itself is non-null by
        // its type.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("message")
        messageDtoAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * Capacity 43 is 21 for "GeneratedJsonAdapter(", 21 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("SingleMessageResponse")
        append(')')
    }
}
