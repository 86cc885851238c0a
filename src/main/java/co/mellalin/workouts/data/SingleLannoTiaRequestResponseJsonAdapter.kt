/*
 * Moshi adapter for the SingleLannoTiaRequestResponse wrapper: the single required key "comment"
 * is read and written with the LannoTiaDto adapter obtained from the supplied Moshi. Unknown keys
 * are skipped while reading, and a missing or null "comment" stops the parse with an exception. A
 * null wrapper passed to toJson also throws.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
class SingleLannoTiaRequestResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SingleLannoTiaRequestResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "comment"
    )

    private val lannoTiaDtoAdapter: JsonAdapter<LannoTiaDto> =
        moshi.adapter(LannoTiaDto::class.java, emptySet(), "comment")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("SingleLannoTiaRequestResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SingleLannoTiaRequestResponse {
        var comment: LannoTiaDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null value is rejected here rather than stored. If "comment" occurs
                    // twice, the later value replaces the earlier one.
                    comment = lannoTiaDtoAdapter.fromJson(reader) ?: throw unexpectedNull("comment",
                            "comment", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // comment can still be null at this point only if "comment" was never seen, so the error
        // reports a missing property rather than a null one.
        return SingleLannoTiaRequestResponse(
            comment = comment ?: throw missingProperty("comment", "comment", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SingleLannoTiaRequestResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment")
        lannoTiaDtoAdapter.toJson(writer, value_.comment)
        writer.endObject()
    }
}
