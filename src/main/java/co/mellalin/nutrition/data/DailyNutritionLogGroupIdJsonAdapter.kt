/*
 * Converts DailyNutritionLogGroupId to and from a JSON object with string fields dueDate and type,
 * sharing one Moshi String adapter. fromJson tracks in a bitmask whether type was read, then calls
 * the plain constructor or a cached reflective one that fills in type's default; toJson writes
 * both fields in fixed order.
 */
package co.mellalin.nutrition.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyNutritionLogGroupIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyNutritionLogGroupId>() {
    /**
     * Name order fixes the indexes selectName returns: 0 for dueDate, 1 for type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dueDate", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "dueDate"
    )

    /**
     * Found on the first object lacking type and reused; concurrent first calls may each look it
     * up, the last write winning.
     */
    @Volatile
    private var constructorRef: Constructor<DailyNutritionLogGroupId>? = null

    override fun fromJson(reader: JsonReader): DailyNutritionLogGroupId {
        var dueDate: String? = null
        var type: String? = null
        // Every bit starts set, meaning use the default; the bit worth 2 belongs to type.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws rather than storing null; a repeated name overwrites the
                // earlier value.
                0 -> dueDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dueDate", "dueDate", reader)
                1 -> {
                    type = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    // type has a default value; clear its bit to mark it as read
                    mask0 = mask0 and -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 is -1 with the type bit cleared, so this path runs only when type was read, and
        // type!! below cannot then fail.
        if (mask0 == -3) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return DailyNutritionLogGroupId(
                dueDate = dueDate ?: throw Util.missingProperty("dueDate", "dueDate", reader),
                type = type!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DailyNutritionLogGroupId> = this.constructorRef ?:
                    DailyNutritionLogGroupId::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }

            // Example: {"dueDate":"d"} leaves mask0 at -1, so type goes in as null and the
            // constructor uses its default.
            return localConstructor.newInstance(
                dueDate ?: throw Util.missingProperty("dueDate", "dueDate", reader),
                type,
                mask0,
                null
            ) as DailyNutritionLogGroupId
        }
    }

    override fun toJson(writer: JsonWriter, value_: DailyNutritionLogGroupId?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("dueDate")
        stringAdapter.toJson(writer, value_.dueDate)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("DailyNutritionLogGroupId").append(')')
    }
}
