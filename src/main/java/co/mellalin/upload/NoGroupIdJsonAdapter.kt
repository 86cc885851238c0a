package co.mellalin.upload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Converts NoGroupId to and from JSON. Each of the three keys that is read clears its bit in
 * mask0. If all three were seen, the normal constructor runs. Otherwise the defaults constructor
 * is found through reflection and cached, and it fills the absent fields with "NO_GROUP_ID", 0L or
 * null. Unlike type and id, secondaryId accepts a JSON null.
 */
class NoGroupIdJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NoGroupId>() {
    /**
     * selectName returns 0 for type, 1 for id and 2 for secondaryId, matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "secondaryId",)

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "type")

    /**
     * Primitive long adapter for id, so a JSON null for id is rejected in fromJson.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * The boxed Long type lets this adapter read and write null for secondaryId.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "secondaryId",)

    /**
     * Volatile so a cached constructor published by one thread is visible to other threads.
     */
    @Volatile
    private var constructorCache: Constructor<NoGroupId>? = null

    override fun fromJson(reader: JsonReader): NoGroupId {
        reader.beginObject()
        var type: String? = null
        // The 0L is a placeholder only; mask0 decides whether the default id is used.
        var id: Long? = 0L
        var mask0 = -1
        var secondaryId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // An explicit null id throws rather than taking the default 0L.
                    id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    // A JSON null is stored as is and still clears bit 4, so "secondaryId": null
                    // counts as present.
                    secondaryId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means the three low bits are cleared, i.e. type, id and secondaryId were all
        // read, so the casts cannot fail.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters present, invoke the constructor
            return NoGroupId(
                type as String,
                id!!,
                secondaryId
            )
        } else {
            // The parameter types match the defaults constructor: String, primitive long, boxed
            // Long, then the int mask and the marker. For example, if only id is sent, bits 1 and
            // 4 stay set, and type becomes "NO_GROUP_ID" and secondaryId null.
            val localConstructor = this.constructorCache ?:
            (NoGroupId::class.java.getDeclaredConstructor(
                java.lang.String::class.java,
                java.lang.Long.TYPE,
                java.lang.Long::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // Stored so later objects with missing keys skip the reflective lookup.
                this.constructorCache = it
            })
            // Call the synthetic constructor if parameters are missing
            return localConstructor.newInstance(
                type,
                id,
                secondaryId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NoGroupId?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)

        writer.name("id")
        this.longAdapter.toJson(writer, value.id)

        writer.name("secondaryId")
        // Goes through the nullable adapter so that a null secondaryId does not throw.
        this.nullableLongAdapter.toJson(writer, value.secondaryId)

        writer.endObject()
    }

    /**
     * Capacity 31 is the length of the label.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(NoGroupId)")
    }
}
