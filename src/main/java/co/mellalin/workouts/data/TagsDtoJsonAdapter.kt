/*
 * Converts TagsDto to and from JSON with Moshi, using a single List<String> adapter for all four
 * fields. Reading matches keys by index and skips unknown ones. Any field that is absent or null
 * stays null, and the object is built directly with no required fields. Writing always emits all
 * four keys in order.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType

class TagsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TagsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "primary_muscles", "plane", "pattern")

    /**
     * One adapter serves every field because all four share the type List<String>. The "type" name
     * is only the first of those fields.
     */
    private val listAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "type",
    )

    override fun fromJson(reader: JsonReader): TagsDto {
        var type: List<String>? = null
        var primaryMuscles: List<String>? = null
        var plane: List<String>? = null
        var pattern: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indices follow the options order, 0 "type" through 3 "pattern". A name that is
            // not listed returns -1.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Unlike the response adapter, nothing here checks for null, so an explicit JSON
                // null or a missing key both give a null field.
                0 -> type = listAdapter.fromJson(reader)
                1 -> primaryMuscles = listAdapter.fromJson(reader)
                2 -> plane = listAdapter.fromJson(reader)
                3 -> pattern = listAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return TagsDto(
            type = type,
            primaryMuscles = primaryMuscles,
            plane = plane,
            pattern = pattern,
        )
    }

    /**
     * A null list inside the value is handed to listAdapter as it is, so how it is written depends
     * on that adapter's null handling.
     */
    override fun toJson(writer: JsonWriter, value: TagsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        listAdapter.toJson(writer, value.type)
        writer.name("primary_muscles")
        listAdapter.toJson(writer, value.primaryMuscles)
        writer.name("plane")
        listAdapter.toJson(writer, value.plane)
        writer.name("pattern")
        listAdapter.toJson(writer, value.pattern)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TagsDto)"
}
