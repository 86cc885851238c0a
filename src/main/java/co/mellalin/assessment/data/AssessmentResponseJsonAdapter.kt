/*
 * Moshi adapter for AssessmentResponse that reads a required assessment object and an optional
 * assessment_items list. Only the list has a default in the data class, so only it gets a bit in
 * the mask: bit 1, value 2. When the list was read, the constructor is called directly. Otherwise
 * a cached reflective default-arguments constructor fills in the empty list. Both paths still
 * require the assessment and report its absence as missingProperty.
 */
package co.mellalin.assessment.data

import app.layoututil.buildPrefixedString
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssessmentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AssessmentResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            *arrayOf(
                "assessment",
                "assessment_items",
            ),
        )

    private val assessmentDtoAdapter: JsonAdapter<AssessmentDto> =
        moshi.adapter(
            AssessmentDto::class.java,
            emptySet(),
            "assessment",
        )

    private val listOfAssessmentItemDtoAdapter: JsonAdapter<List<AssessmentItemDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                AssessmentItemDto::class.java,
            ),
            emptySet(),
            "assessmentItems",
        )

    /**
     * Looked up only when assessment_items is absent, then reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<AssessmentResponse>? = null

    override fun fromJson(reader: JsonReader): AssessmentResponse {
        var mask = -1

        var assessment: AssessmentDto? = null
        var assessmentItems: List<AssessmentItemDto>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No mask bit is cleared here because assessment has no default; whether it
                    // was read is checked through null instead.
                    assessment = assessmentDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("assessment", "assessment", reader)
                }
                1 -> {
                    assessmentItems = listOfAssessmentItemDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "assessmentItems",
                            "assessment_items",
                            reader,
                        )
                    // Clearing bit 1 turns -1 into -3, the value tested after the loop.
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()

        // Example: an object with both assessment and assessment_items leaves mask at -3 and takes
        // this direct path; with assessment_items missing, mask stays -1 and falls through.
        if (mask == -3) {
            if (assessment != null) {
                return AssessmentResponse(
                    assessment = assessment,
                    assessmentItems = assessmentItems!!,
                )
            }

            throw Util.missingProperty("assessment", "assessment", reader)
        }

        @Suppress("UNCHECKED_CAST")
        val constructor = constructorRef ?: AssessmentResponse::class.java.getDeclaredConstructor(
            AssessmentDto::class.java,
            MutableList::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Bit 0 stays set, but only parameters with defaults consult their bit, so the parsed
        // assessment is used; bit 1 set gives assessmentItems its default emptyList().
        return if (assessment != null) {
            constructor.newInstance(assessment, assessmentItems, mask, null)
        } else {
            throw Util.missingProperty("assessment", "assessment", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AssessmentResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()

        writer.name("assessment")
        assessmentDtoAdapter.toJson(writer, value_.assessment)

        writer.name("assessment_items")
        listOfAssessmentItemDtoAdapter.toJson(writer, value_.assessmentItems)

        writer.endObject()
    }

    override fun toString(): String =
        buildPrefixedString(
            40,
            "GeneratedJsonAdapter(AssessmentResponse)",
            "toString(...)",
        )

}
