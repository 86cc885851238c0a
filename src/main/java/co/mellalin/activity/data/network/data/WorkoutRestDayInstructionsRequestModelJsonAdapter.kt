/*
 * Converts WorkoutRestDayInstructionsRequestModel to and from a JSON object with one optional
 * string key, "rest_day_instructions". Reading skips unknown keys and uses a bit mask to note
 * whether the key was present. The primary constructor is used when it was; otherwise the
 * reflective default-argument constructor is used, cached after the first lookup. Writing always
 * emits the key.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class WorkoutRestDayInstructionsRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkoutRestDayInstructionsRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rest_day_instructions")

    /**
     * Nullable string adapter, so a JSON null value is accepted rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "restDayInstructions")

    /**
     * Cached reflective constructor; concurrent first calls may each look it up, and the last
     * write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<WorkoutRestDayInstructionsRequestModel>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(WorkoutRestDayInstructionsRequestModel)"
    }

    override fun fromJson(reader: JsonReader): WorkoutRestDayInstructionsRequestModel {
        var restDayInstructions: String? = null
        // All bits set means every defaulted field is still unread.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    restDayInstructions = nullableStringAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value is JSON null.
                    mask0 = mask0 and (1 shl 0).inv()
                }
            }
        }
        reader.endObject()

        // Key present gives -2 and the primary constructor. Key absent leaves -1, and the
        // default-argument path yields null as well, so both paths give the same field value.
        return if (mask0 == (1 shl 0).inv()) {

            WorkoutRestDayInstructionsRequestModel(
                restDayInstructions = restDayInstructions
            )
        } else {

            // The null passed last fills the marker parameter that the default-argument
            // constructor requires.
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef
                ?: WorkoutRestDayInstructionsRequestModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }).newInstance(
                restDayInstructions,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WorkoutRestDayInstructionsRequestModel?) {
        // A null model cannot be written; callers must wrap the adapter to allow JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rest_day_instructions")
        nullableStringAdapter.toJson(writer, value.restDayInstructions)
        writer.endObject()
    }
}
