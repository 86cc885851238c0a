/*
 * Converts DetailConversationResponseModel to and from a JSON object keyed conversation_members
 * and conversation, using the same scheme as the conversations adapter. Keys are read in any
 * order, and each one seen clears a bit in a mask. A full set goes to the primary constructor,
 * while a partial set goes through a reflectively cached default-argument constructor.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailConversationResponseModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DetailConversationResponseModel>() {

    /**
     * Branch indices 0 and 1 in fromJson follow this order; unknown keys come back as -1 and are
     * skipped together with their values.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("conversation_members", "conversation")
    private val conversationMembersAdapter: JsonAdapter<List<MemberResponseModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MemberResponseModel::class.java,
            ),
            emptySet(),
            "conversationMembers",
        )
    private val conversationAdapter: JsonAdapter<ConversationResponseModel?> =
        moshi.adapter(ConversationResponseModel::class.java, emptySet(), "conversation")
    @Volatile private var cachedConstructor:
        Constructor<DetailConversationResponseModel>? = null

    override fun fromJson(reader: JsonReader): DetailConversationResponseModel {
        var conversationMembers: List<MemberResponseModel>? = null
        var conversation: ConversationResponseModel? = null
        reader.beginObject()
        // Each cleared bit marks a property that was read from the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    conversationMembers = conversationMembersAdapter.fromJson(reader)
                    if (conversationMembers == null) {
                        throw Util.unexpectedNull(
                            "conversationMembers",
                            "conversation_members",
                            reader,
                        )
                    } else {
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    // There is no null check here: an explicit JSON null is stored and clears bit
                    // 1, so the default is not used for it.
                    conversation = conversationAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4. Example: a body containing only conversation gives
        // -1 and not 2 = -3, so bit 0 stays set and the synthetic constructor supplies the default
        // member list.
        return if (mask == -4) {
            DetailConversationResponseModel(
                conversationMembers!!,
                conversation,
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            val localConstructor: Constructor<DetailConversationResponseModel> =
                cachedConstructor
                    ?: run {
                        // The signature matches Kotlin's synthetic default constructor: the two
                        // properties, an Int mask and the marker. It is found once and stored in
                        // the volatile field for later calls.
                        val constructor =
                            DetailConversationResponseModel::class.java.getDeclaredConstructor(
                                List::class.java,
                                ConversationResponseModel::class.java,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER,
                            )!!
                        cachedConstructor = constructor
                        constructor
                    }
            localConstructor.newInstance(
                conversationMembers,
                conversation,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DetailConversationResponseModel?,
    ) {
        // Rejects null, and always writes both keys with conversation_members first.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("conversation_members")
        conversationMembersAdapter.toJson(writer, value_.conversationMembers)
        writer.name("conversation")
        conversationAdapter.toJson(writer, value_.conversation)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(53) {
            append("GeneratedJsonAdapter(").append("DetailConversationResponseModel").append(')')
        }
}
