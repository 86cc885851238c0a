/*
 * Reads and writes DailyNutritionLogResponse as a JSON object whose only known key,
 * daily_nutrition_logs, is delegated to a Moshi adapter for a list of DailyNutritionLogDto; other
 * keys are skipped on reading.
 */
package co.mellalin.nutrition.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DailyNutritionLogResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyNutritionLogResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("daily_nutrition_logs")

    /**
     * The parameterized type keeps the element class, so the list adapter delegates each element
     * to the DailyNutritionLogDto adapter.
     */
    private val dailyNutritionLogListAdapter: JsonAdapter<List<DailyNutritionLogDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DailyNutritionLogDto::class.java),
            emptySet<Annotation>(),
            "dailyNutritionLog"
        )

    override fun fromJson(reader: JsonReader): DailyNutritionLogResponse {
        var dailyNutritionLog: List<DailyNutritionLogDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check: a JSON null or a missing key both yield a response with a null
                // list.
                0 -> dailyNutritionLog = dailyNutritionLogListAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DailyNutritionLogResponse(dailyNutritionLog)
    }

    override fun toJson(writer: JsonWriter, value_: DailyNutritionLogResponse?) {
        // Only the wrapper must be non-null; the list inside may be null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("daily_nutrition_logs")
        dailyNutritionLogListAdapter.toJson(writer, value_.dailyNutritionLog)

        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("DailyNutritionLogResponse").append(')')
    }
}
