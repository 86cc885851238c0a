/*
 * Converts the JSON object for one assessment group to and from AssessmentGroupDto using Moshi.
 * fromJson matches each key against the options table, hands the value to a per-type adapter, and
 * clears a bit in mask0 for each defaulted property it reads. The mask then decides between the
 * plain constructor and Kotlin's synthetic defaults constructor, which is found by reflection once
 * and cached in constructorRef. toJson writes the same eight keys in the same order.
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
 * [AssessmentGroupDto] JsonAdapter
 */
class AssessmentGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AssessmentGroupDto>() {
    /**
     * Key order here fixes the index selectName returns, so these strings and the when branches
     * below must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "order",
        "client_id",
        "updated_at",
        "created_at",
        "default",
        "assessment_ids"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "order"
    )

    /**
     * This nullable String adapter is shared by both updated_at and created_at.
     */
    private val updatedAtAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "updatedAt"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "default"
    )

    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Long::class.javaObjectType
        ), emptySet(), "assessmentIds"
    )

    /**
     * The constructor is looked up on the first fromJson call that lacks a defaulted key and
     * reused after that. It is volatile so other threads see the cached value; at worst,
     * concurrent first calls each do the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AssessmentGroupDto>? = null
    override fun toString(): String {
        return buildPrefixedString(40, "GeneratedJsonAdapter(AssessmentGroupDto)", "toString(...)")
    }

    override fun fromJson(reader: JsonReader): AssessmentGroupDto {
        var name: String? = null
        var id: Long? = null
        var order: Int? = null
        var clientId: Long? = 0L
        var updatedAt: String? = null
        var createdAt: String? = null
        var defaultValue: Boolean = false
        var assessmentIds: List<Long>? = null

        reader.beginObject()
        // mask0 starts with all bits set. Bit n stands for the nth key in options and is cleared
        // when that key is read, so the bits still set tell the defaults constructor which
        // properties to fill from the class's own defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their whole value so the reader stays
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                // id clears no bit because it has no default; a missing id is caught when the
                // object is built. An explicit JSON null throws here.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id",
                    reader
                )

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name",
                        reader
                    )
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                    continue
                }

                2 -> {
                    // Unlike the other properties, order accepts null.
                    order = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    clientId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clientId", "client_id",
                        reader
                    )
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    updatedAt = updatedAtAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    createdAt = updatedAtAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    defaultValue = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "default", "default",
                            reader
                        )
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    assessmentIds = listOfLongAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "assessmentIds", "assessment_ids",
                            reader
                        )
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFF01 means bits 1 to 7 are all cleared, so every key from name to assessment_ids
        // appeared; bit 0 is never cleared. For example, if only order is missing, bit 2 stays
        // set, mask0 is 0xFFFFFF05, and the else branch runs.
        if (mask0 == 0xFFFFFF01.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return AssessmentGroupDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name as String,
                order = order,
                clientId = clientId as Long,
                updatedAt = updatedAt,
                createdAt = createdAt,
                default = defaultValue,
                assessmentIds = assessmentIds as List<Long>
            )
        } else {
            // Parameter types follow the DTO's property order, then the Int mask and
            // DefaultConstructorMarker that Kotlin appends to a constructor with default
            // arguments. Any change to the DTO's properties must be mirrored in this list.
            val localConstructor: Constructor<AssessmentGroupDto> =
                this.constructorRef ?: AssessmentGroupDto::class.java.getDeclaredConstructor(
                        java.lang.Long.TYPE,
                        java.lang.String::class.java,
                        java.lang.Integer::class.java,
                        java.lang.Long.TYPE,
                        java.lang.String::class.java,
                        java.lang.String::class.java,
                        java.lang.Boolean.TYPE,
                        java.util.List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
                // Locals for absent keys are passed as they are (null, or 0L and false), but the
                // constructor replaces each one whose mask bit is still set with its declared
                // default.
                return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader), name, order, clientId, updatedAt, createdAt,
                    defaultValue, assessmentIds, mask0, null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: AssessmentGroupDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("order")
        this.intAdapter.toJson(writer, value.order)
        writer.name("client_id")
        this.longAdapter.toJson(writer, value.clientId)
        writer.name("updated_at")
        this.updatedAtAdapter.toJson(writer, value.updatedAt)
        writer.name("created_at")
        this.updatedAtAdapter.toJson(writer, value.createdAt)
        writer.name("default")
        this.booleanAdapter.toJson(writer, value.default)
        writer.name("assessment_ids")
        this.listOfLongAdapter.toJson(writer, value.assessmentIds)
        writer.endObject()
    }
}
