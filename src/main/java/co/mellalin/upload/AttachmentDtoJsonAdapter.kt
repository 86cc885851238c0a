/*
 * Converts AttachmentDto to and from JSON objects. fromJson reads the known keys into locals and
 * clears one bit of mask0 for each key it meets. When all four were present it calls the normal
 * constructor. Otherwise it calls Kotlin's defaults constructor through reflection, which fills
 * the absent fields with their declared defaults, and caches that constructor for later calls.
 * toJson always writes all four keys.
 */
package co.mellalin.upload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class AttachmentDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttachmentDto>() {
    /**
     * The order here sets the index selectName returns (size 0, name 1, attachmentUrl 2, type 3),
     * and the when branches below depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("size", "name", "attachmentUrl", "type")
    /**
     * The adapter is for a primitive long, so a null read through it comes back as null and is
     * rejected below instead of being stored.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "size")

    /**
     * One String adapter serves name, attachmentUrl and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    /**
     * Volatile so a constructor stored by one thread is seen by others; if two threads race, each
     * does the lookup once and either result works.
     */
    @Volatile
    private var constructorCache: Constructor<AttachmentDto>? = null

    override fun fromJson(reader: JsonReader): AttachmentDto {
        reader.beginObject()
        // The 0L is only a placeholder; whether the default or a parsed value is used is decided
        // by mask0, not by this value.
        var size: Long? = 0L
        // Bit i set means parameter i has not been read yet; -1 starts with every bit set, and
        // reading only size and name leaves -1 & ~1 & ~2 = 0xfffffffc.
        var mask0 = -1
        var name: String? = null
        var attachmentUrl: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys that are not in options have their name and value skipped, so extra
                    // JSON keys are ignored.
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, so a
                    // key present with null is treated differently from a missing key.
                    size =
                        longAdapter.fromJson(reader) ?: throw unexpectedNull("size", "size", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    name =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    attachmentUrl =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "attachmentUrl", "attachmentUrl", reader)

                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                        reader)

                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // With all four low bits cleared every key was read and each local is non-null, so the
        // casts are safe and no reflection is needed.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters present, invoke the constructor
            return AttachmentDto(
                size = size!!,
                name = name as String,
                attachmentUrl = attachmentUrl as String,
                type = type as String
            )
        } else {
            // The defaults constructor takes the four values, an int mask and a marker; each low
            // bit still set in mask0 makes it use that field's default, so a missing type becomes
            // an empty string.
            val localConstructor = this.constructorCache ?:
            (AttachmentDto::class.java.getDeclaredConstructor(
                java.lang.Long.TYPE,
                java.lang.String::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // Cached so the reflective lookup runs once per adapter instance.
                this.constructorCache = it
            })
            // Call the synthetic constructor if parameters are missing
            return localConstructor.newInstance(
                size,
                name,
                attachmentUrl,
                type,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every field, including ones that still hold their defaults, so reading the output
     * back always takes the direct-constructor path.
     */
    override fun toJson(writer: JsonWriter, value: AttachmentDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("size")
        this.longAdapter.toJson(writer, value.size)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("attachmentUrl")
        this.stringAdapter.toJson(writer, value.attachmentUrl)
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The capacity of 35 matches the length of the label appended.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(AttachmentDto)")
    }
}
