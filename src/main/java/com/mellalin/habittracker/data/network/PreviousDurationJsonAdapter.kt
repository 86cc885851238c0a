/*
 * Reads a JSON object into an empty PreviousDuration by discarding every key and value, and writes
 * one back as an empty object.
 */
package com.mellalin.habittracker.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PreviousDurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PreviousDuration>() {
  /**
   * With no names registered, selectName returns -1 for every key, so each key takes the skip
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  @Suppress("UNUSED_PARAMETER")
  override fun fromJson(reader: JsonReader): PreviousDuration? {
    // beginObject requires an object here, so a JSON array or scalar in this position makes
    // decoding fail.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PreviousDuration()
  }

  override fun toJson(writer: JsonWriter, value_: PreviousDuration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  /**
   * Capacity 38 is the label length: 21 for the prefix with its parenthesis, 16 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter").append('(').append("PreviousDuration").append(')') }
}
