/*
 * Reads and writes ConversationMessageRequestModel as a JSON object whose only key is message,
 * skipping any other key. A message key holding JSON null fails at once with unexpectedNull. A
 * missing message key fails with missingProperty once the object is closed.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class ConversationMessageRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationMessageRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val messageAdapter: JsonAdapter<MessageRequestModel> =
        moshi.adapter(MessageRequestModel::class.java, emptySet(), "message")

    public override fun fromJson(reader: JsonReader): ConversationMessageRequestModel {
        var message: MessageRequestModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If message appears twice, the later value wins.
                    message = messageAdapter.fromJson(reader)
                    if (message == null) {
                        throw unexpectedNull("message", "message", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConversationMessageRequestModel(
            message = message ?: throw missingProperty("message", "message", reader)
        )
    }

    /**
     * Rejects a null model with a NullPointerException; nullSafe() is the way to write JSON null.
     */
    public override fun toJson(writer: JsonWriter, `value`: ConversationMessageRequestModel?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, `value`.message)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ConversationMessageRequestModel)"
}
