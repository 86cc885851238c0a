/*
 * Reads and writes ConversationMessageResponseModel as a JSON object with the single key message,
 * skipping any other key. Because message is optional, fromJson tracks its presence in bit 0 of
 * mask0. If the key was seen, the plain constructor gets whatever was read, including null. If it
 * was absent, a constructor taking the mask is looked up once, cached in constructorRef, and fills
 * in the declared default.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import java.lang.reflect.Constructor

public class ConversationMessageResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationMessageResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val messageAdapter: JsonAdapter<MessageResponseModel> =
        moshi.adapter(MessageResponseModel::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<ConversationMessageResponseModel>? = null

    public override fun fromJson(reader: JsonReader): ConversationMessageResponseModel {
        var message: MessageResponseModel? = null
        // A cleared bit marks a property present in the JSON; a missing one takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = messageAdapter.fromJson(reader)
                    // No null check is made, since the property is nullable.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, which happens only when message was read. An object
        // with no message key keeps mask0 at -1 and takes the else branch.
        return if (mask0 == 0xfffffffe.toInt()) {
            ConversationMessageResponseModel(
                message = message
            )
        } else {
            val localConstructor: Constructor<ConversationMessageResponseModel>? = this.constructorRef
            if (localConstructor == null) {
                // The parameters are the property, the Int mask and the marker type; a mask0 of -1
                // makes the constructor use the default for message.
                val tmpConstructor =
                    ConversationMessageResponseModel::class.java.getDeclaredConstructor(MessageResponseModel::class.java,
                        Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = tmpConstructor
                return tmpConstructor.newInstance(message, mask0, null)
            } else {
                return localConstructor.newInstance(message, mask0, null)
            }
        }
    }

    /**
     * The message key is always written, and its value is passed to messageAdapter even when null.
     */
    public override fun toJson(writer: JsonWriter, `value`: ConversationMessageResponseModel?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, `value`.message)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ConversationMessageResponseModel)"
}
