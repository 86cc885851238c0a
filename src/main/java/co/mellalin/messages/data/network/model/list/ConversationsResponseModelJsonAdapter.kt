/*
 * Converts ConversationsResponseModel to and from a JSON object keyed conversation_members,
 * conversations and meta, handing each value to an adapter taken from Moshi at construction.
 * fromJson accepts keys in any order and tracks in a bit mask which ones were seen. It builds the
 * model directly when all three were seen, and otherwise through a lazily cached default-argument
 * constructor. toJson writes all three keys in a fixed order.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.common.network.MetaResponseModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConversationsResponseModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConversationsResponseModel>() {

    /**
     * selectName returns the index of a matched name, so the when branches 0, 1 and 2 in fromJson
     * depend on this order; any other key yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("conversation_members", "conversations", "meta")
    private val conversationMembersAdapter: JsonAdapter<List<MemberResponseModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MemberResponseModel::class.java,
            ),
            emptySet(),
            "conversationMembers",
        )
    private val conversationsAdapter: JsonAdapter<List<ConversationResponseModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ConversationResponseModel::class.java,
            ),
            emptySet(),
            "conversations",
        )
    private val metaAdapter: JsonAdapter<MetaResponseModel> =
        moshi.adapter(MetaResponseModel::class.java, emptySet(), "meta")
    @Volatile private var cachedConstructor:
        Constructor<ConversationsResponseModel>? = null

    override fun fromJson(reader: JsonReader): ConversationsResponseModel {
        var conversationMembers: List<MemberResponseModel>? = null
        var conversations: List<ConversationResponseModel>? = null
        var meta: MetaResponseModel? = null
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
                    // An explicit JSON null for this non-null list fails here; a repeated key
                    // overwrites the earlier value and leaves its bit cleared.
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
                    conversations = conversationsAdapter.fromJson(reader)
                    if (conversations == null) {
                        throw Util.unexpectedNull("conversations", "conversations", reader)
                    } else {
                        mask = mask and 2.inv()
                    }
                }
                2 -> {
                    // meta is nullable, so an explicit JSON null is stored and still clears bit 2,
                    // which means the default is not applied to it.
                    meta = metaAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared is -8, so this branch runs only when all three keys
        // appeared, and the !! cannot fail because a bit is cleared only after a non-null check.
        // Example: reading only conversations and meta gives -1 and not 6 = -7, which leaves bit 0
        // set, so the constructor below defaults conversationMembers.
        return if (mask == -8) {
            ConversationsResponseModel(
                conversationMembers!!,
                conversations!!,
                meta,
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            val localConstructor: Constructor<ConversationsResponseModel> =
                cachedConstructor
                    ?: run {
                        val constructor =
                            ConversationsResponseModel::class.java.getDeclaredConstructor(
                                List::class.java,
                                List::class.java,
                                MetaResponseModel::class.java,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER,
                            )!!
                        cachedConstructor = constructor
                        constructor
                    }
            // Arguments follow the synthetic signature: the three properties, the mask whose set
            // bits select defaults, and a null marker.
            localConstructor.newInstance(
                conversationMembers,
                conversations,
                meta,
                mask,
                null,
            )
        }
    }

    /**
     * Null is refused rather than written, and keys are emitted in the same order however the
     * input was ordered.
     */
    override fun toJson(writer: JsonWriter, value_: ConversationsResponseModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("conversation_members")
        conversationMembersAdapter.toJson(writer, value_.conversationMembers)
        writer.name("conversations")
        conversationsAdapter.toJson(writer, value_.conversations)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("ConversationsResponseModel").append(')')
        }
}
