/*
 * Reads and writes CommentGroupId as a JSON object with the keys id, secondaryId and type.
 * fromJson reads the object once, keeps the latest value of each known key and skips unknown keys.
 * It then uses the bit mask to choose a path: if type was read it calls the constructor directly,
 * and otherwise it calls a defaults constructor found by reflection and cached in constructorRef.
 * toJson writes the three keys in a fixed order.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class CommentGroupIdJsonAdapter(moshi: Moshi) : JsonAdapter<CommentGroupId>() {
    private val options = JsonReader.Options.of("id", "secondaryId", "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    @Volatile private var constructorRef: Constructor<CommentGroupId>? = null

    override fun fromJson(reader: JsonReader): CommentGroupId {
        reader.beginObject()
        // Each defaulted parameter that was read clears its bit in the mask.
        var mask = -1
        var id: Long? = null
        var secondaryId: Long? = null
        var type: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other name, and a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    val value = longAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once, while an absent key is only caught
                    // after the object ends.
                    if (value == null) throw Util.unexpectedNull("id", "id", reader)
                    id = value
                }
                1 -> {
                    val value = longAdapter.fromJson(reader)
                    if (value == null) throw Util.unexpectedNull("secondaryId", "secondaryId", reader)
                    secondaryId = value
                }
                2 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) throw Util.unexpectedNull("type", "type", reader)
                    type = value
                    // Only type clears a bit (4, the third parameter), so id and secondaryId leave
                    // the mask unchanged and must come from the JSON.
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Both calls are needed: skipName drops the unknown key and skipValue drops
                    // its whole value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 4 cleared is -5, so this branch runs only when type was read, and because
        // null was rejected above, the cast holds.
        if (mask == -5) {
            return CommentGroupId(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                secondaryId = secondaryId ?: throw Util.missingProperty("secondaryId", "secondaryId", reader),
                type = type as String
            )
        }
        // Here type was absent, so mask stays -1 and its set bit makes the constructor use the
        // default for type, while the trailing null fills the marker parameter.
        return (constructorRef ?: CommentGroupId::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }).newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            secondaryId ?: throw Util.missingProperty("secondaryId", "secondaryId", reader),
            type,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CommentGroupId?) {
        // This adapter cannot write a null value, and nullSafe() wraps it so that JSON null is
        // written instead.
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("secondaryId")
        longAdapter.toJson(writer, value_.secondaryId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length: the prefix has 21 characters, the class name 14 and the
     * parenthesis 1.
     */
    override fun toString(): String = buildString(capacity = 36) {
        append("GeneratedJsonAdapter(").append("CommentGroupId").append(')')
    }
}
