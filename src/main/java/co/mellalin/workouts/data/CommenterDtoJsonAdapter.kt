/*
 * Converts CommenterDto to and from a JSON object with the keys id and type. fromJson reads the
 * whole object first and then throws missingProperty if either key never appeared. Neither
 * property has a default, so no mask is kept and the constructor is called directly. toJson writes
 * both keys in the same order.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CommenterDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommenterDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    override fun fromJson(reader: JsonReader): CommenterDto {
        var id: Long? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes 0 and 1 follow the order of names in options, and a repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than counting as absent.
                    id = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }

                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra server
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommenterDto(
            id = id ?: throw missingProperty("id", "id", reader),
            type = type ?: throw missingProperty("type", "type", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CommenterDto?
    ) {
        // Writing a null CommenterDto throws, and nullSafe() wraps the adapter so that JSON null
        // is written instead.
        val value_ = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(
            writer,
            value_.id
        )
        writer.name("type")
        stringAdapter.toJson(
            writer,
            value_.type
        )
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of the result: a 21-character prefix, the 12-character class
     * name and one parenthesis.
     */
    override fun toString(): String = buildString(
        capacity = 34
    ) {
        append(
            "GeneratedJsonAdapter("
        ).append(
            "CommenterDto"
        ).append(
            ')'
        )
    }
}
