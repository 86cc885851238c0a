/*
 * Converts MetaDto to and from a JSON object with the keys page, total_pages and per_page. A
 * single Int adapter serves all three fields. fromJson keeps the last value of each known key,
 * skips unknown keys and, after the object ends, throws missingProperty for the first field that
 * never appeared. toJson writes the values back under the same snake_case keys in that order.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class MetaDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "page",
        "total_pages",
        "per_page"
    )

    /**
     * Shared by all three fields, since each one is a non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "page"
    )

    override fun fromJson(reader: JsonReader): MetaDto {
        var page: Int? = null
        var totalPages: Int? = null
        var perPage: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    page = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "page",
                        "page",
                        reader
                    )
                }

                1 -> {
                    // unexpectedNull and missingProperty take the Kotlin property name first and
                    // the JSON key second, so an error for this field names both totalPages and
                    // total_pages.
                    totalPages = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "totalPages",
                        "total_pages",
                        reader
                    )
                }

                2 -> {
                    perPage = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "perPage",
                        "per_page",
                        reader
                    )
                }

                -1 -> {
                    // Unknown keys are dropped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are checked in parameter order, so an object that lacks both page and
        // per_page reports page.
        return MetaDto(
            page = page ?: throw missingProperty("page", "page", reader),
            totalPages = totalPages ?: throw missingProperty(
                "totalPages",
                "total_pages",
                reader
            ),
            perPage = perPage ?: throw missingProperty(
                "perPage",
                "per_page",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MetaDto?
    ) {
        // Writing a null MetaDto throws, and nullSafe() wraps the adapter so that JSON null is
        // written instead.
        val value_ = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(
            writer,
            value_.page
        )
        writer.name("total_pages")
        intAdapter.toJson(
            writer,
            value_.totalPages
        )
        writer.name("per_page")
        intAdapter.toJson(
            writer,
            value_.perPage
        )
        writer.endObject()
    }

    /**
     * Capacity 29 is the exact length: the prefix has 21 characters, the class name 7 and the
     * parenthesis 1.
     */
    override fun toString(): String = buildString(
        capacity = 29
    ) {
        append(
            "GeneratedJsonAdapter("
        ).append(
            "MetaDto"
        ).append(
            ')'
        )
    }
}
