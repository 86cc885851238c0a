/*
 * Converts ConversationReadRequestModel to and from a JSON object with one key, using Moshi's
 * adapter for primitive int. fromJson skips any other key. It throws if the key is absent or its
 * value is null, because the model has no default to fall back on. toJson writes just that key.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ConversationReadRequestModelJsonAdapter(moshi: Moshi):
    JsonAdapter<ConversationReadRequestModel>() {

    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>

    init {
        val name = "latest_read_message_id"
        options = JsonReader.Options.of(name)
        // Integer.TYPE is the primitive int class, so Moshi supplies its int adapter rather than
        // the adapter for boxed Integer.
        intAdapter = moshi.adapter(Integer.TYPE, emptySet<Annotation>(), "latestReadMessageId")
    }

    override fun fromJson(reader: JsonReader): ConversationReadRequestModel {
        // Stays null after the loop only if the key never appeared, which is what the check after
        // endObject tests.
        var latestMessageId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    latestMessageId = intAdapter.fromJson(reader)
                    if (latestMessageId == null) {
                        throw Util.unexpectedNull(
                            "latestReadMessageId", "latest_read_message_id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A missing key fails here with both the Kotlin and the JSON name plus the reader's path.
        // A key present with a null value has already failed inside the loop.
        if (latestMessageId == null) {
            throw Util.missingProperty(
                "latestReadMessageId", "latest_read_message_id", reader)
        }
        return ConversationReadRequestModel(latestMessageId!!.toInt())
    }

    override fun toJson(writer: JsonWriter, value: ConversationReadRequestModel?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("latest_read_message_id")
        intAdapter.toJson(writer, Integer.valueOf(value.latestReadMessageId))
        writer.endObject()
    }

    override fun toString(): String {
        // 50 is the exact length of the appended text: 21 + 28 + 1 characters.
        return buildString(50) {
            append("GeneratedJsonAdapter(ConversationReadRequestModel)")
        }
    }
}
