/*
 * Reads and writes the assessment-groups response object through Moshi, handing each of its three
 * lists to a list adapter built from the element type. fromJson clears one bit of mask0 for each
 * key it finds. If all three keys appeared, it calls the primary constructor; otherwise it passes
 * the mask to the synthetic defaults constructor, which is looked up once by reflection and cached
 * in constructorRef, so missing lists take their declared empty defaults.
 */
package co.mellalin.assessment.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import app.layoututil.buildPrefixedString

/**
 * [AssessmentGroupsResponse] JsonAdapter
 */
internal class AssessmentGroupsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AssessmentGroupsResponse>() {
    /**
     * Each name's position here is the index selectName yields, so it must match the when branches
     * and the mask bits they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "assessments",
        "assessment_groups",
        "assessment_items"
    )

    /**
     * Each list adapter is built from a parameterized List type, so Moshi resolves the element
     * adapter from the Moshi instance passed in.
     */
    private val assessmentsMappingAdapter: JsonAdapter<List<AssessmentDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            AssessmentDto::class.java
        ), emptySet(), "assessments"
    )

    private val assessmentGroupMapping: JsonAdapter<List<AssessmentGroupDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            AssessmentGroupDto::class.java
        ), emptySet(), "assessmentGroups"
    )

    private val assessmentItemsMappingAdapter: JsonAdapter<List<AssessmentItemDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            AssessmentItemDto::class.java
        ), emptySet(), "assessmentItems"
    )

    /**
     * This stays null until a response with a missing key is parsed. It is volatile so a
     * constructor cached by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<AssessmentGroupsResponse>? = null
    override fun toString(): String {
        return buildPrefixedString(46, "GeneratedJsonAdapter(AssessmentGroupsResponse)", "toString(...)")
    }

    override fun fromJson(reader: JsonReader): AssessmentGroupsResponse {
        var assessments: List<AssessmentDto>? = null
        var assessmentGroups: List<AssessmentGroupDto>? = null
        var assessmentItems: List<AssessmentItemDto>? = null

        reader.beginObject()
        // Bits 0 to 2 track assessments, assessment_groups and assessment_items; all start set,
        // meaning "use the default".
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the three known ones are skipped along with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws instead of falling back to the empty default;
                    // only a missing key gets the default.
                    assessments = assessmentsMappingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "assessments", "assessments", reader
                        )
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    assessmentGroups = assessmentGroupMapping.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "assessmentGroups", "assessment_groups", reader
                        )
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    assessmentItems = assessmentItemsMappingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "assessmentItems", "assessment_items", reader
                        )
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFF8 has exactly the low three bits cleared, so all three keys were present. For
        // example, a body with only "assessments" leaves mask0 at 0xFFFFFFFE, and the defaults
        // constructor supplies empty lists for the other two.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return AssessmentGroupsResponse(
                assessments as List<AssessmentDto>,
                assessmentGroups as List<AssessmentGroupDto>,
                assessmentItems as List<AssessmentItemDto>
            )
        } else {
            // The types match the three List parameters plus the Int mask and
            // DefaultConstructorMarker that Kotlin adds for default arguments.
            val localConstructor: Constructor<AssessmentGroupsResponse> =
                this.constructorRef ?: AssessmentGroupsResponse::class.java.getDeclaredConstructor(
                        java.util.List::class.java,
                        java.util.List::class.java,
                        java.util.List::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
                return localConstructor.newInstance(
                    assessments, assessmentGroups, assessmentItems,
                    mask0,  /* DefaultConstructorMarker */
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: AssessmentGroupsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("assessments")
        this.assessmentsMappingAdapter.toJson(writer, value.assessments)
        writer.name("assessment_groups")
        this.assessmentGroupMapping.toJson(writer, value.assessmentGroups)
        writer.name("assessment_items")
        this.assessmentItemsMappingAdapter.toJson(writer, value.assessmentItems)
        writer.endObject()
    }
}
