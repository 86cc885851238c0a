/*
 * Converts ConversationRequestModel to and from a JSON object holding one nested object under
 * "conversation". The nested object is handed to the adapter Moshi supplies for
 * ConversationDetailRequestModel. fromJson skips unknown keys and throws when the key is missing
 * or null, since the model's only property is non-null and has no default. toJson writes the
 * single key.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ConversationRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationRequestModel>() {

    private val options: JsonReader.Options
    private val conversationAdapter: JsonAdapter<ConversationDetailRequestModel>

    init {
        val name = "conversation"
        options = JsonReader.Options.of(name)
        // Resolved once here and reused for every read and write, so the lookup cost is not paid
        // on each call.
        conversationAdapter = moshi.adapter(
            ConversationDetailRequestModel::class.java, emptySet<Annotation>(), name
        )
    }

    override fun fromJson(reader: JsonReader): ConversationRequestModel {
        var conversation: ConversationDetailRequestModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    conversation = conversationAdapter.fromJson(reader)
                    // An explicit null fails here with unexpectedNull; a missing key fails after
                    // the loop with missingProperty. The two errors let a caller tell the cases
                    // apart.
                    if (conversation == null) {
                        throw Util.unexpectedNull(
                            "conversation", "conversation", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (conversation == null) {
            throw Util.missingProperty(
                "conversation", "conversation", reader)
        }
        return ConversationRequestModel(conversation)
    }

    override fun toJson(writer: JsonWriter, value: ConversationRequestModel?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("conversation")
        conversationAdapter.toJson(writer, value.conversation)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 matches the text exactly: 21 + 24 + 1 characters.
        return buildString(46) {
            append("GeneratedJsonAdapter(ConversationRequestModel)")
        }
    }
}
