/*
 * Reads and writes a ConversationMessagesResponseModel as a JSON object, delegating the "messages"
 * list and the "meta" object to adapters obtained from Moshi once, at construction. fromJson walks
 * the object's keys, keeps each value in a local variable and clears one bit of a mask for every
 * known key it reads. toJson writes both keys in a fixed order. After parsing, the mask decides
 * between the plain constructor and a reflective one that also takes the mask. The reflective
 * constructor is looked up on first use and kept in a volatile field that every thread using this
 * adapter shares.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.common.network.MetaResponseModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class ConversationMessagesResponseModelJsonAdapter(moshi: Moshi):
    JsonAdapter<ConversationMessagesResponseModel>() {

    private val options: JsonReader.Options
    private val messagesAdapter: JsonAdapter<List<MessageResponseModel>>
    private val metaAdapter: JsonAdapter<MetaResponseModel?>

    @Volatile
    private var cachedConstructor: Constructor<ConversationMessagesResponseModel>? = null

    init {
        val name = "messages"
        // Each name's position is the index that fromJson() matches on: "messages" is 0 and "meta" is 1.
        // If you reorder the names, reorder those branches too.
        options = JsonReader.Options.of(name, "meta")
        // Builds the List<MessageResponseModel> type so Moshi returns a list adapter whose
        // elements go through the message model's own adapter.
        val type1 = Types.newParameterizedType(List::class.java, MessageResponseModel::class.java)
        val emptySet = emptySet<Annotation>()
        messagesAdapter = moshi.adapter(type1, emptySet, name)
        metaAdapter = moshi.adapter(
            MetaResponseModel::class.java, emptySet, "meta")
    }

    override fun fromJson(reader: JsonReader): ConversationMessagesResponseModel {
        var meta: MetaResponseModel? = null
        var messages: List<MessageResponseModel>? = null
        // Starts as all ones (-1); bit 0 stands for messages and bit 1 for meta. With both keys
        // read, -1 and ~1 and ~2 gives 0xFFFFFFFC.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options, and that key's value is skipped
            // rather than failing the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    messages = messagesAdapter.fromJson(reader)
                    // An explicit JSON null is rejected because messages is non-null in the model;
                    // meta is nullable, so its branch stores null as it is.
                    if (messages == null) {
                        throw Util.unexpectedNull(
                            "messages", "messages", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every property present: call the primary constructor, otherwise let the defaults fill the rest
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            // This cast cannot fail: bit 0 is cleared only after the null check in the messages
            // branch passes.
            ConversationMessagesResponseModel(messages as List<MessageResponseModel>, meta)
        } else {
            var constructor = this.cachedConstructor
            if (constructor == null) {
                // The lookup takes the two property types, then a primitive int for the mask, then
                // Moshi's marker class, in that order; the call below passes null for the marker.
                constructor = ConversationMessagesResponseModel::class.java.getDeclaredConstructor(
                    List::class.java, MetaResponseModel::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.cachedConstructor = constructor
            }
            constructor.newInstance(messages, meta, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ConversationMessagesResponseModel?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("messages")
        messagesAdapter.toJson(writer, value.messages)
        writer.name("meta")
        // meta is written even when it is null; whether the key then appears depends on the
        // writer's serializeNulls setting.
        metaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 55 is the exact length of the text: 21 characters before the class name, 33
        // for the name and 1 for the closing parenthesis.
        return buildString(55) {
            append("GeneratedJsonAdapter(ConversationMessagesResponseModel)")
        }
    }
}
