/*
 * Reads and writes the assessment_item envelope with Moshi and delegates the inner object to the
 * AssessmentItemDto adapter taken from the same Moshi instance. fromJson requires the key to be
 * present and non-null and skips any other keys. toJson writes that single key back.
 */
package co.mellalin.assessment.data

import app.layoututil.buildPrefixedString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssessmentItemRequestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AssessmentItemRequestResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("assessment_item")

    private val assessmentItemDtoAdapter: JsonAdapter<AssessmentItemDto> =
        moshi.adapter(
            AssessmentItemDto::class.java,
            emptySet(),
            "assessmentItem",
        )

    override fun fromJson(reader: JsonReader): AssessmentItemRequestResponse {
        var assessmentItem: AssessmentItemDto? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped along with their values, so extra envelope fields
                    // are tolerated.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails here with unexpectedNull, and a repeated key keeps
                    // the last item read.
                    assessmentItem = assessmentItemDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "assessmentItem",
                            "assessment_item",
                            reader,
                        )
                }
            }
        }

        reader.endObject()

        // With no item at this point the key never appeared, which is reported as missingProperty
        // rather than unexpectedNull.
        return assessmentItem?.let {
            AssessmentItemRequestResponse(it)
        } ?: throw Util.missingProperty(
            "assessmentItem",
            "assessment_item",
            reader,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AssessmentItemRequestResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()

        writer.name("assessment_item")
        assessmentItemDtoAdapter.toJson(writer, value_.assessmentItem)

        writer.endObject()
    }

    override fun toString(): String =
        buildPrefixedString(
            51,
            "GeneratedJsonAdapter(AssessmentItemRequestResponse)",
            "toString(...)",
        )
}
