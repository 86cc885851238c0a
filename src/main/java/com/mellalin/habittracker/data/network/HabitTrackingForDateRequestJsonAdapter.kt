/*
 * Converts HabitTrackingForDateRequest to and from a JSON object with one key, "habit_tracking".
 * The inner object is handled by the HabitTracking adapter that the given Moshi instance supplies.
 * When reading, the key must be present and non-null, and any other keys are skipped. When
 * writing, a null top-level value is rejected.
 */
package com.mellalin.habittracker.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated `JsonAdapter` for [HabitTrackingForDateRequest].
 *
 * @see HabitTrackingForDateRequest
 */
class HabitTrackingForDateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HabitTrackingForDateRequest>() {
    /**
     * selectName returns 0 for "habit_tracking" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("habit_tracking")

    /**
     * The adapter is looked up once, when this adapter is constructed, and reused for every read
     * and write.
     */
    private val habitTrackingAdapter: JsonAdapter<HabitTracking> =
            moshi.adapter<HabitTracking>(HabitTracking::class.java, emptySet(), "habitTracking")

    public override fun fromJson(reader: JsonReader): HabitTrackingForDateRequest {
        var habitTracking: HabitTracking? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here. If the key appears more than once, the last
                // value wins.
                0 -> habitTracking = habitTrackingAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("habitTracking", "habit_tracking", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input {} throws missingProperty. Input {"x":1,"habit_tracking":{...}} succeeds after "x"
        // is skipped.
        return HabitTrackingForDateRequest(
                habitTracking = habitTracking ?: throw Util.missingProperty("habitTracking",
                "habit_tracking", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HabitTrackingForDateRequest?) {
        // To pass null, wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("habit_tracking")
        habitTrackingAdapter.toJson(writer, value_.habitTracking)
        writer.endObject()
    }

    /**
     * The capacity of 49 exactly fits "GeneratedJsonAdapter(" (21), the class name (27) and ")"
     * (1).
     */
    public override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("HabitTrackingForDateRequest").append(')')
    }
}
