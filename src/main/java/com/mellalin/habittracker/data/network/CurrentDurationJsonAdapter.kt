/*
 * Reads and writes CurrentDuration as a JSON object with no known keys. Parsing consumes and
 * discards every member, and writing emits an empty object.
 */
package com.mellalin.habittracker.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CurrentDurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CurrentDuration>() {
    /**
     * With no names listed, selectName can never match, so every key falls into the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): CurrentDuration {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CurrentDuration()
    }

    override fun toJson(writer: JsonWriter, value: CurrentDuration?) {
        // A null value throws instead of writing JSON null. Wrapping the adapter with nullSafe()
        // allows null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CurrentDuration)"
}
