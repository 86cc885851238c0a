/*
 * Converts GroupMessagePersistenceModel to and from JSON, using its property names as keys and
 * requiring both properties. There are no defaults to fill, so there is no mask: keys are read in
 * any order into nullable locals. After the object closes, it fails on any key that never
 * appeared.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.messages.presentation.model.MessageDetailUiModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GroupMessagePersistenceModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GroupMessagePersistenceModel>() {

    /**
     * The order matches branches 0 and 1 below; any other key is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("idConversation", "messageToSend")
    private val idConversationAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "idConversation")
    private val messageToSendAdapter: JsonAdapter<MessageDetailUiModel> =
        moshi.adapter(MessageDetailUiModel::class.java, emptySet(), "messageToSend")

    override fun fromJson(reader: JsonReader): GroupMessagePersistenceModel {
        // Boxed Int, so that null can mean the key was not seen.
        var idConversation: Int? = null
        var messageToSend: MessageDetailUiModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    idConversation = idConversationAdapter.fromJson(reader)
                    // An explicit JSON null fails at once with unexpectedNull, which is a
                    // different error from the missingProperty raised for an absent key.
                    if (idConversation == null) {
                        throw Util.unexpectedNull(
                            "idConversation",
                            "idConversation",
                            reader,
                        )
                    }
                }
                1 -> {
                    messageToSend = messageToSendAdapter.fromJson(reader)
                    if (messageToSend == null) {
                        throw Util.unexpectedNull(
                            "messageToSend",
                            "messageToSend",
                            reader,
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so both keys may appear in any order; a repeated key keeps
        // its last value.
        val localId = idConversation
            ?: throw Util.missingProperty("idConversation", "idConversation", reader)
        val localMessage = messageToSend
            ?: throw Util.missingProperty("messageToSend", "messageToSend", reader)
        return GroupMessagePersistenceModel(localId, localMessage)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GroupMessagePersistenceModel?,
    ) {
        // Null input is refused, and the output always has idConversation followed by
        // messageToSend.
        val outerValue = value_
            ?: throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )

        writer.beginObject()
        writer.name("idConversation")
        idConversationAdapter.toJson(writer, outerValue.idConversation)
        writer.name("messageToSend")
        messageToSendAdapter.toJson(writer, outerValue.messageToSend)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(").append("GroupMessagePersistenceModel").append(')')
        }
}
