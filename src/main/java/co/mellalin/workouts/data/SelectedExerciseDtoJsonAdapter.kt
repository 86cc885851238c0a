/*
 * Reads and writes SelectedExerciseDto JSON with Moshi, matching the keys "id" and "name" and
 * handing each value to the boxed Long or String adapter from the supplied Moshi. While reading,
 * fromJson records in a bit mask which keys appeared. When any key is missing, it builds the
 * object through Kotlin's defaults constructor, so the declared defaults fill the gaps. That
 * constructor is looked up by reflection once and then cached.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SelectedExerciseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SelectedExerciseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name"
    )

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<SelectedExerciseDto>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SelectedExerciseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SelectedExerciseDto {
        var id: Long? = null
        var name: String? = null
        // Every bit starts set, with bit 0 for id and bit 1 for name. A bit is cleared once its
        // key is read, even when the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared means both keys appeared, so the primary constructor takes the read
        // values as they are, nulls included.
        return if (mask0 == 0xfffffffc.toInt()) {
            SelectedExerciseDto(
                id = id,
                name = name
            )
        } else {
            // For example, with only "name" present the mask is 0xfffffffd. Bit 0 is still set, so
            // the defaults constructor gives id its default of -1L.
            val localConstructor: Constructor<SelectedExerciseDto> =
                this.constructorRef ?:
                    SelectedExerciseDto::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Concurrent first calls may each do the lookup; the volatile write keeps
                        // whichever finishes last.
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                id,
                name,
                mask0,
                null
            )
        }
    }

    /**
     * Both keys are always written, and a null field is passed on to its adapter as it is.
     */
    override fun toJson(writer: JsonWriter, value_: SelectedExerciseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
