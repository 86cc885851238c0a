/*
 * Converts ExerciseDto to and from a JSON object with nine known keys. fromJson reads each value
 * with the adapter for its type and records in a bit mask which of the eight defaulted properties
 * appeared. The mask then decides whether the constructor is called directly or through a
 * reflected defaults constructor cached in constructorRef. toJson writes all nine keys in a fixed
 * order with the same adapters.
 */
package co.mellalin.workouts.data

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class ExerciseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExerciseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "default", "exercise_name", "description", "trainer_id",
        "organization_id", "url", "attachments", "tags"
    )

    /**
     * This adapter is for the primitive type and serves only the required id, while trainerId and
     * organizationId use the boxed longNullableAdapter, which accepts JSON null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "id"
    )

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "default"
    )

    /**
     * Shared by exerciseName, description and url, which are all nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "exerciseName"
    )

    private val longNullableAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "trainerId"
    )

    /**
     * The parameterized List<AttachmentDto> type lets Moshi build the element adapter for the
     * attachments array.
     */
    private val listAdapter: JsonAdapter<List<AttachmentDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AttachmentDto::class.java),
        emptySet(), "attachments"
    )

    private val tagsAdapter: JsonAdapter<TagsDto?> = moshi.adapter(
        TagsDto::class.java, emptySet(), "tags"
    )

    @Volatile
    private var constructorRef: Constructor<ExerciseDto>? = null

    override fun fromJson(reader: JsonReader): ExerciseDto {
        var id: Long? = null
        var defaultFlag: Boolean? = null
        var exerciseName: String? = null
        var description: String? = null
        var trainerId: Long? = null
        var organizationId: Long? = null
        var url: String? = null
        var attachments: List<AttachmentDto>? = null
        var tags: TagsDto? = null
        // Each defaulted parameter that was read clears its bit in the mask.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id clears no bit because it has no default, and whether it is present is checked
                // only after the object ends.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id", "id", reader)

                1 -> {
                    // A JSON null here is accepted and still clears the bit, so null is passed
                    // explicitly instead of letting the default apply.
                    defaultFlag = booleanAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    exerciseName = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    trainerId = longNullableAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    organizationId = longNullableAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    url = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    // Unlike the other defaulted keys, attachments rejects an explicit null, so
                    // its bit is cleared only when a non-null list was read.
                    attachments = listAdapter.fromJson(reader)
                        ?: throw unexpectedNull("attachments", "attachments", reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    tags = tagsAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                -1 -> {
                    // Unknown keys and their whole values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFE01 is -1 with bits 0x2 through 0x100 cleared, which happens only when all eight
        // defaulted keys appeared, and then attachments is non-null, so the cast holds. Otherwise
        // the set bits tell the defaults constructor which parameters take their defaults, and the
        // final null fills its marker parameter. Example: JSON with only id and tags leaves the
        // mask at 0xFFFFFEFF, so the else branch runs and attachments becomes an empty list.
        return if (mask == 0xFFFFFE01.toInt()) {
            ExerciseDto(
                id = id ?: throw missingProperty("id", "id", reader),
                default = defaultFlag,
                exerciseName = exerciseName,
                description = description,
                trainerId = trainerId,
                organizationId = organizationId,
                url = url,
                attachments = attachments as List<AttachmentDto>,
                tags = tags
            )
        } else {
            (constructorRef ?: ExerciseDto::class.java
                .getDeclaredConstructor(
                    Long::class.javaPrimitiveType, Boolean::class.javaObjectType,
                    String::class.java, String::class.java, Long::class.javaObjectType,
                    Long::class.javaObjectType, String::class.java, List::class.java,
                    TagsDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }).newInstance(
                id ?: throw missingProperty("id", "id", reader),
                defaultFlag, exerciseName, description, trainerId, organizationId,
                url, attachments, tags, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ExerciseDto?) {
        // Writing a null ExerciseDto throws, and nullSafe() wraps the adapter so that JSON null is
        // written instead.
        val value_ = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("default")
        // Null properties are handed to the writer, and its serializeNulls setting decides whether
        // the key appears with null or is left out.
        booleanAdapter.toJson(writer, value_.default)
        writer.name("exercise_name")
        stringAdapter.toJson(writer, value_.exerciseName)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("trainer_id")
        longNullableAdapter.toJson(writer, value_.trainerId)
        writer.name("organization_id")
        longNullableAdapter.toJson(writer, value_.organizationId)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("attachments")
        listAdapter.toJson(writer, value_.attachments)
        writer.name("tags")
        tagsAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length: the prefix has 21 characters, the class name 11 and the
     * parenthesis 1.
     */
    override fun toString(): String = buildString(capacity = 33) {
        append("GeneratedJsonAdapter(")
        append("ExerciseDto")
        append(')')
    }
}
