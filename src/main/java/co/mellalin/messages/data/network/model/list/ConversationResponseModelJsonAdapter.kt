/*
 * Turns JSON objects into ConversationResponseModel and back using four adapters, each shared by
 * every property of its value type. fromJson records in a bit mask which of the eight keys
 * appeared. If all eight appeared, it calls the constructor directly. Otherwise it passes the mask
 * to a reflective constructor, which is looked up once and kept in a volatile field. toJson writes
 * all eight keys in declaration order.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class ConversationResponseModelJsonAdapter(moshi: Moshi): JsonAdapter<ConversationResponseModel>() {

    private val options: JsonReader.Options

    private val booleanAdapter: JsonAdapter<Boolean?>
    private val listOfIntAdapter: JsonAdapter<List<Int>>
    private val intAdapter: JsonAdapter<Int?>
    private val stringAdapter: JsonAdapter<String?>

    @Volatile
    private var cachedConstructor: Constructor<ConversationResponseModel>? = null

    init {
        val name1 = "conversation_member_ids"
        val name2 = "current_user_read"
        val name3 = "id"
        val name4 = "latest_message_body"
        val name5 = "latest_message_created_at"
        val name6 = "title"
        val name7 = "group"
        val name8 = "latest_message_id"
        // Name positions 0 to 7 are the indexes matched in fromJson(). Reordering the names here means
        // reordering the branches and the mask bits too.
        options = JsonReader.Options.of(name1,
            name2,name3, name4, name5, name6, name7, name8)

        // javaObjectType gives java.lang.Integer, so the list holds boxed Ints, as List<Int>
        // needs.
        val type1 = Types.newParameterizedType(List::class.java, Integer::class.javaObjectType)
        val emptySet = emptySet<Annotation>()
        listOfIntAdapter = moshi.adapter(type1, emptySet, "conversationMemberIds")
        // The boxed Boolean class makes Moshi return an adapter that accepts JSON null, which
        // matches the nullable properties. The same instance serves currentUserRead and group.
        booleanAdapter = moshi.adapter(java.lang.Boolean::class.java, emptySet, "currentUserRead")
        intAdapter = moshi.adapter(Integer::class.javaObjectType, emptySet, "id")
        // This single string adapter serves latestMessageBody, latestMessageCreatedAt and title;
        // the name passed here only labels the lookup.
        stringAdapter = moshi.adapter(String::class.java, emptySet, "latestMessageBody")
    }

    override fun fromJson(reader: JsonReader): ConversationResponseModel {
        // Bit i stands for option index i, from 0 to 7; a set bit means that key was not read.
        var mask = -1

        var conversationMemberIds: List<Int>? = null
        var currentUserRead: Boolean? = null
        var id: Int? = null
        var latestMessageBody: String? = null
        var latestMessageCreatedAt: String? = null
        var title: String? = null
        var group: Boolean? = null
        var latestMessageId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    conversationMemberIds = listOfIntAdapter.fromJson(reader)
                    // conversationMemberIds is the only property that rejects JSON null, because
                    // its type is non-nullable. The other branches store null unchanged.
                    if (conversationMemberIds == null) {
                        throw Util.unexpectedNull("conversationMemberIds", "conversation_member_ids", reader)
                    }
                    mask = mask and 1.inv()
                }

                1 -> {
                    currentUserRead = booleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 4.inv()

                }

                3 -> {
                    latestMessageBody = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    latestMessageCreatedAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    group = booleanAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    latestMessageId = intAdapter.fromJson(reader)
                    // -0x81 equals 0x80.inv(), so this clears bit 7 the same way the other
                    // branches clear theirs.
                    mask = mask and -0x81
                }
            }
        }
        reader.endObject()
        // Every property present: call the primary constructor, otherwise let the defaults fill the rest
        return if (mask == 0xFFFFFF00.toInt()) {
            ConversationResponseModel(
                conversationMemberIds = conversationMemberIds as List<Int>,
                currentUserRead = currentUserRead,
                id = id,
                latestMessageBody = latestMessageBody,
                latestMessageCreatedAt = latestMessageCreatedAt,
                title = title,
                group = group,
                latestMessageId = latestMessageId)
        } else {
            var constructor = this.cachedConstructor
            if (constructor == null) {
                // The types follow the eight properties in declaration order, with boxed Boolean
                // and Integer, then an int mask and Moshi's marker class. If a property is added,
                // removed or retyped, this list must change too, or getDeclaredConstructor throws
                // NoSuchMethodException.
                constructor = ConversationResponseModel::class.java.getDeclaredConstructor(
                    List::class.java, java.lang.Boolean::class.java,
                    Integer::class.java, String::class.java,
                    String::class.java, String::class.java,
                    java.lang.Boolean::class.java, Integer::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)

                this.cachedConstructor = constructor
            }
            // The mask travels as the ninth argument, and null fills the marker parameter.
            constructor.newInstance(
            conversationMemberIds,
            currentUserRead,
            id,
            latestMessageBody,
            latestMessageCreatedAt,
            title,
            group,
            latestMessageId,
            mask,
            null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ConversationResponseModel?) {
        // A null value throws here instead of being written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written, even for null values; whether null entries appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("conversation_member_ids")
        listOfIntAdapter.toJson(writer, value.conversationMemberIds)
        writer.name("current_user_read")
        booleanAdapter.toJson(writer, value.currentUserRead)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("latest_message_body")
        stringAdapter.toJson(writer, value.latestMessageBody)
        writer.name("latest_message_created_at")
        stringAdapter.toJson(writer, value.latestMessageCreatedAt)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("group")
        booleanAdapter.toJson(writer, value.group)
        writer.name("latest_message_id")
        intAdapter.toJson(writer, value.latestMessageId)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 is the exact length: 21 + 25 + 1 characters.
        return buildString(47) {
            append("GeneratedJsonAdapter(ConversationResponseModel)")
        }
    }
}
