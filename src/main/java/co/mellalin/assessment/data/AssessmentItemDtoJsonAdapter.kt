/*
 * Converts AssessmentItemDto to and from JSON with Moshi, mapping eight snake_case keys onto the
 * data class's properties. fromJson walks the object once. It reads each known key through a
 * shared Long, String or attachment-list adapter and records in a bit mask which keys appeared.
 * When every key appeared it calls the constructor directly; otherwise it calls Kotlin's
 * default-arguments constructor through reflection, looked up once and cached, so absent
 * properties take their declared defaults. toJson writes all eight keys back in a fixed order.
 */
package co.mellalin.assessment.data

import app.layoututil.buildPrefixedString
import com.squareup.moshi.Types
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssessmentItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AssessmentItemDto>() {

    /**
     * Key order fixes the index selectName returns in fromJson and the bit each key clears, index
     * n clearing bit 1 shl n; reordering these keys without changing the when branches would send
     * values to the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            *arrayOf(
                "id",
                "assessment_id",
                "value",
                "created_at",
                "updated_at",
                "attachments",
                "note",
                "date",
            ),
        )

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "value",
        )

    /**
     * Built for MutableList<AttachmentDto>; in fromJson a JSON null read through it is rejected
     * rather than stored.
     */
    private val listOfAttachmentDtoAdapter: JsonAdapter<List<AttachmentDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                AttachmentDto::class.java,
            ),
            emptySet(),
            "attachments",
        )

    /**
     * Caches the reflective constructor for the partial-input path; volatile so a lookup stored by
     * one thread is visible to others, though two racing threads may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<AssessmentItemDto>? = null

    override fun fromJson(reader: JsonReader): AssessmentItemDto {
        // Starts with every bit set, and each key read clears its own bit, so a bit still set in
        // the low eight means that property was absent from the JSON.
        var mask = -1

        var id: Long? = null
        var assessmentId: Long? = null
        var value: String? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var attachments: List<AttachmentDto>? = null
        var note: String? = null
        var date: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values and ignored, so extra fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key is read again and overwrites the earlier value.
                    id = nullableLongAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    assessmentId = nullableLongAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    // Only attachments rejects an explicit null, throwing with both the property
                    // and JSON names; every other key accepts null.
                    attachments = listOfAttachmentDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "attachments",
                            "attachments",
                            reader,
                        )
                    mask = mask and 32.inv()
                }
                6 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
            }
        }

        reader.endObject()

        // -256 is -1 with the low eight bits cleared, meaning all eight keys were seen;
        // attachments is then non-null because its branch throws on null.
        if (mask == -256) {
            return AssessmentItemDto(
                id = id,
                assessmentId = assessmentId,
                value = value,
                created_at = createdAt,
                updated_at = updatedAt,
                attachments = attachments!!,
                note = note,
                date = date,
            )
        }

        // Kotlin's default-arguments constructor takes the eight values plus the mask and a
        // marker, and each set mask bit tells it to use that parameter's default instead of the
        // value passed.
        @Suppress("UNCHECKED_CAST")
        val constructor = constructorRef ?: AssessmentItemDto::class.java.getDeclaredConstructor(
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Example: JSON with only id and attachments gives mask -1 and ~1 and ~32 = -34, so bits 1
        // to 4, 6 and 7 stay set and assessmentId, value, created_at, updated_at, note and date
        // take their defaults.
        return constructor.newInstance(
            id,
            assessmentId,
            value,
            createdAt,
            updatedAt,
            attachments,
            note,
            date,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AssessmentItemDto?) {
        // Null is rejected rather than written as JSON null; callers that need to write null must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()

        // Every key is written even when its value is null, and null values are handed to the
        // adapters unchanged.
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)

        writer.name("assessment_id")
        nullableLongAdapter.toJson(writer, value_.assessmentId)

        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)

        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)

        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updated_at)

        writer.name("attachments")
        listOfAttachmentDtoAdapter.toJson(writer, value_.attachments)

        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)

        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)

        writer.endObject()
    }

    override fun toString(): String =
        buildPrefixedString(
            39,
            "GeneratedJsonAdapter(AssessmentItemDto)",
            "toString(...)",
        )

}
