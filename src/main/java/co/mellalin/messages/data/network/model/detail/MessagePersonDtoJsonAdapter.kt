/*
 * Converts MessagePersonDto to and from JSON. Both properties are required and neither has a
 * default, so no mask or reflective constructor is needed: fromJson collects the values in
 * nullable locals and calls the constructor directly.
 */
package co.mellalin.messages.data.network.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessagePersonDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessagePersonDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): MessagePersonDto {
        reader.beginObject()
        var id: Long? = null
        var type: String? = null
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id or type throws at once, while a key that never appears
                    // throws missingProperty after the object ends.
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value; unknown keys have already been skipped.
        return MessagePersonDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MessagePersonDto?) {
        // Rejects null like the other adapters; wrap this adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is 21 for "GeneratedJsonAdapter(", 16 for the class name and 1 for ")".
        return buildString(38) { append("GeneratedJsonAdapter(").append("MessagePersonDto").append(')') }
    }
}
