/*
 * Converts GetHabitTrackingDataResponse to and from a JSON object whose only known key is
 * "response". The value of that key goes to the HabitTrackingResponse adapter obtained from Moshi.
 * Unknown keys are skipped on read, and on write the key is always emitted.
 */
package com.mellalin.habittracker.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("RemoveExplicitTypeArguments")
class GetHabitTrackingDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetHabitTrackingDataResponse>() {
    /**
     * Index 0 of these options is "response", which the when in fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("response")

    private val habitTrackingResponseAdapter: JsonAdapter<HabitTrackingResponse?> = moshi.adapter<HabitTrackingResponse?>(HabitTrackingResponse::class.java, emptySet(), "habitTrackingResponse")

    override fun fromJson(reader: JsonReader): GetHabitTrackingDataResponse {
        // Stays null when the key is absent. A repeated key overwrites it, so the last value wins.
        var habitTrackingResponse: HabitTrackingResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    habitTrackingResponse = habitTrackingResponseAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetHabitTrackingDataResponse(
            habitTrackingResponse = habitTrackingResponse
        )
    }

    override fun toJson(writer: JsonWriter, value: GetHabitTrackingDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is written even when the value is null.
        writer.name("response")
        habitTrackingResponseAdapter.toJson(writer, value.habitTrackingResponse)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetHabitTrackingDataResponse)"
}
