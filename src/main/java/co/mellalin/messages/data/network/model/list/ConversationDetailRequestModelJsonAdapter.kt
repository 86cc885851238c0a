/*
 * Converts ConversationDetailRequestModel to and from a JSON object with the keys
 * conversation_members, title, message and group. fromJson reads keys in any order into nullable
 * locals, skipping unknown ones, and builds the model only after the object closes. toJson writes
 * all four keys in a fixed order. None of the four properties has a fallback, so each must be
 * present and non-null.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class ConversationDetailRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationDetailRequestModel>() {
    /**
     * The key order here fixes the indexes 0 to 3 tested in fromJson; a key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conversation_members", "title",
        "message", "group")

    private val conversationMembersAdapter: JsonAdapter<List<MemberRequestModel>> =
        moshi.adapter(newParameterizedType(List::class.java,
            MemberRequestModel::class.java), emptySet(), "conversationMembers")

    private val titleAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val messageAdapter: JsonAdapter<MessageRequestModel> =
        moshi.adapter(MessageRequestModel::class.java, emptySet(), "message")

    private val groupAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "group")

    override fun fromJson(reader: JsonReader): ConversationDetailRequestModel {
        var conversationMembers: List<MemberRequestModel>? = null
        var title: String? = null
        var message: MessageRequestModel? = null
        var group: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once with unexpectedNull, which names both
                    // the Kotlin property and the JSON key; a repeated key just overwrites the
                    // earlier value.
                    conversationMembers = conversationMembersAdapter.fromJson(reader)
                    if (conversationMembers == null) {
                        throw unexpectedNull("conversationMembers", "conversation_members",
                            reader)
                    }
                }
                1 -> {
                    title = titleAdapter.fromJson(reader)
                    if (title == null) {
                        throw unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    message = messageAdapter.fromJson(reader)
                    if (message == null) {
                        throw unexpectedNull("message", "message", reader)
                    }
                }
                3 -> {
                    group = groupAdapter.fromJson(reader)
                    if (group == null) {
                        throw unexpectedNull("group", "group", reader)
                    }
                }
                -1 -> {
                    // Consumes an unknown key and its entire value so reading continues at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and the elvis throws missingProperty.
        // When several are missing, the first in the order conversation_members, title, message,
        // group is the one reported.
        return ConversationDetailRequestModel(
            conversationMembers = conversationMembers ?: throw missingProperty("conversationMembers",
                    "conversation_members", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            message = message ?: throw missingProperty("message", "message", reader),
            group = group ?: throw missingProperty("group", "group", reader)
        )
    }

    /**
     * A null model throws rather than being written as JSON null; wrap with nullSafe() to allow
     * it.
     */
    override fun toJson(writer: JsonWriter, `value`: ConversationDetailRequestModel?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversation_members")
        conversationMembersAdapter.toJson(writer, `value`.conversationMembers)
        writer.name("title")
        titleAdapter.toJson(writer, `value`.title)
        writer.name("message")
        messageAdapter.toJson(writer, `value`.message)
        writer.name("group")
        groupAdapter.toJson(writer, `value`.group)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ConversationDetailRequestModel)"
}
