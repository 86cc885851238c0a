/*
 * Moshi adapter for the SingleCommentRequestResponse wrapper, whose one required key "comment" is
 * read and written through the CommentDto adapter from the supplied Moshi. fromJson skips every
 * other key and rejects the object when "comment" is absent or null. toJson throws on a null
 * wrapper.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
class SingleCommentRequestResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SingleCommentRequestResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "comment"
    )

    private val commentDtoAdapter: JsonAdapter<CommentDto> =
        moshi.adapter(CommentDto::class.java, emptySet(), "comment")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("SingleCommentRequestResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SingleCommentRequestResponse {
        var comment: CommentDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, and the error names both the
                    // property and the key. A repeated key keeps its last value.
                    comment = commentDtoAdapter.fromJson(reader) ?: throw unexpectedNull("comment",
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
        // This throw is reached only when the key never appeared, because a present key has either
        // set comment or already thrown.
        return SingleCommentRequestResponse(
            comment = comment ?: throw missingProperty("comment", "comment", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SingleCommentRequestResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment")
        commentDtoAdapter.toJson(writer, value_.comment)
        writer.endObject()
    }
}
