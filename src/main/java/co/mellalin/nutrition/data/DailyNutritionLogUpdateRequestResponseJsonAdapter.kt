/*
 * Reads and writes DailyNutritionLogUpdateRequestResponse as a JSON object whose only known key,
 * daily_nutrition_log, is handed to the Moshi adapter for DailyNutritionLogDto; unknown keys are
 * skipped while reading.
 */
package co.mellalin.nutrition.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DailyNutritionLogUpdateRequestResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyNutritionLogUpdateRequestResponse>() {
    /**
     * Index 0 is the only match; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("daily_nutrition_log")

    private val dailyNutritionLogAdapter: JsonAdapter<DailyNutritionLogDto?> =
        moshi.adapter(
            DailyNutritionLogDto::class.java,
            emptySet<Annotation>(),
            "dailyNutritionLog"
        )

    override fun fromJson(reader: JsonReader): DailyNutritionLogUpdateRequestResponse {
        var dailyNutritionLog: DailyNutritionLogDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Without a null check, a JSON null and a missing key both leave the field null.
                0 -> dailyNutritionLog = dailyNutritionLogAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DailyNutritionLogUpdateRequestResponse(dailyNutritionLog)
    }

    override fun toJson(writer: JsonWriter, value_: DailyNutritionLogUpdateRequestResponse?) {
        // Throws on a null response only; a null inner object is passed on to the delegate
        // adapter.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("daily_nutrition_log")
        dailyNutritionLogAdapter.toJson(writer, value_.dailyNutritionLog)

        writer.endObject()
    }

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("DailyNutritionLogUpdateRequestResponse").append(')')
    }
}
