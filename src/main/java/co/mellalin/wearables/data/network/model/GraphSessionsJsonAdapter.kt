/*
 * Converts GraphSessions to and from a JSON object with five upper-case keys, all read and written
 * through one shared String adapter. fromJson accepts keys in any order and skips unknown ones.
 * Any absent or null key is left as null, so fromJson never fails on missing data. toJson writes
 * every key in a fixed order.
 */
package co.mellalin.wearables.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GraphSessionsJsonAdapter(moshi: Moshi) : JsonAdapter<GraphSessions>() {
    override fun fromJson(jsonReader: JsonReader): GraphSessions {
        var dailyRHRSummary: String? = null
        var dailyStepsSummary: String? = null
        var dailySleepSummary: String? = null
        var dailyStrainScore: String? = null
        var dailyRecoveryScore: String? = null
        jsonReader.beginObject()

        while (jsonReader.hasNext()) {
            // Branch numbers are positions in options, so the two must be reordered together; a
            // repeated key overwrites the earlier value.
            when (jsonReader.selectName(options)) {
                0 -> dailyRHRSummary = stringAdapter.fromJson(jsonReader)
                1 -> dailyStepsSummary = stringAdapter.fromJson(jsonReader)
                2 -> dailySleepSummary = stringAdapter.fromJson(jsonReader)
                3 -> dailyStrainScore = stringAdapter.fromJson(jsonReader)
                4 -> dailyRecoveryScore = stringAdapter.fromJson(jsonReader)
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested objects
                    // included.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }

        jsonReader.endObject()
        // Example: an object holding only DAILY_STEPS_SUMMARY yields that one string, with the
        // other four properties null.
        return GraphSessions(dailyRHRSummary, dailyStepsSummary, dailySleepSummary, dailyStrainScore, dailyRecoveryScore)
    }

    override fun toJson(jsonWriter: JsonWriter, value_: GraphSessions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("DAILY_RHR_SUMMARY")
        stringAdapter.toJson(jsonWriter, value_.dailyRHRSummary)
        jsonWriter.name("DAILY_STEPS_SUMMARY")
        stringAdapter.toJson(jsonWriter, value_.dailyStepsSummary)
        jsonWriter.name("SLEEP_ASLEEP_SUMMARY")
        stringAdapter.toJson(jsonWriter, value_.dailySleepSummary)
        jsonWriter.name("DAILY_STRAIN_SCORE")
        stringAdapter.toJson(jsonWriter, value_.dailyStrainScore)
        jsonWriter.name("DAILY_RECOVERY_SCORE")
        stringAdapter.toJson(jsonWriter, value_.dailyRecoveryScore)
        jsonWriter.endObject()
    }

    override fun toString(): String {
        // 35 matches the result length: 21 for the prefix, 13 for the type name and 1 for the
        // closing parenthesis.
        val capacity = 35
        return java.lang.StringBuilder(capacity).append("GeneratedJsonAdapter(").append("GraphSessions")
                .append(')').toString()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("DAILY_RHR_SUMMARY",
            "DAILY_STEPS_SUMMARY",
            "SLEEP_ASLEEP_SUMMARY",
            "DAILY_STRAIN_SCORE",
            "DAILY_RECOVERY_SCORE")
    /**
     * This adapter is requested once with the first property's name, but it handles all five keys.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "dailyRHRSummary")
}
