/*
 * Converts MessageGroupId to and from JSON. id has no default, so it is tracked only as a nullable
 * local and reported missing if absent. type and secondaryId each clear a mask bit when seen. A
 * fully cleared mask builds the object directly; otherwise the cached default-argument constructor
 * fills in the absent values.
 */
package co.mellalin.messages.data.network.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageGroupIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageGroupId>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "secondaryId")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val secondaryIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "secondaryId")

    @Volatile
    private var constructorRef: Constructor<MessageGroupId>? = null

    override fun fromJson(reader: JsonReader): MessageGroupId {
        reader.beginObject()
        var id: Long? = null
        var type: String? = null
        var secondaryId: Long? = null
        // Bits 1 and 2 stand for type and secondaryId; bit 0 is never cleared because id has no
        // default.
        var mask = -1
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    // An explicit null type throws; only an absent key lets the "MESSAGE" default
                    // apply.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A null secondaryId is accepted and still counts as present.
                    secondaryId = secondaryIdAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Both defaulted properties were present: no constructor defaults are needed
        return if (mask == -7) {
            // -1 with bits 1 and 2 cleared is -7; id is checked here as well, since it has no bit.
            MessageGroupId(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type as String,
                secondaryId = secondaryId
            )
        } else {
            // The signature mirrors the three properties, primitive long first, followed by the
            // int mask and the marker parameter. An absent id throws before newInstance is called.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: MessageGroupId::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, String::class.java, Long::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type,
                secondaryId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageGroupId?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("secondaryId")
        secondaryIdAdapter.toJson(writer, value.secondaryId)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is 21 for "GeneratedJsonAdapter(", 14 for the class name and 1 for ")".
        return buildString(36) { append("GeneratedJsonAdapter(").append("MessageGroupId").append(')') }
    }
}
