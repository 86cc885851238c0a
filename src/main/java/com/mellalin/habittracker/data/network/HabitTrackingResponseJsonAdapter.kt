/*
 * Converts HabitTrackingResponse to and from a JSON object with snake_case keys. Construction
 * fetches one delegate adapter per field from Moshi. fromJson walks the object's keys, matches
 * each against options by position, stores the decoded value, then builds the response once the
 * object ends. toJson writes all five keys in a fixed order through the same delegates, and keys
 * absent from the input leave their field null.
 */
package com.mellalin.habittracker.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class HabitTrackingResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HabitTrackingResponse>() {
  /**
   * The positions in this list are the indexes selectName returns and the when branches in
   * fromJson rely on; reordering it without renumbering those branches would put values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_duration",
      "is_previous", "next_duration", "previous_duration", "trackings")

  private val currentDurationAdapter: JsonAdapter<CurrentDuration?> =
      moshi.adapter<CurrentDuration?>(CurrentDuration::class.java, emptySet(),
      "currentDuration")

  private val isPreviousAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isPrevious")

  private val nextDurationAdapter: JsonAdapter<NextDuration?> =
      moshi.adapter<NextDuration?>(NextDuration::class.java, emptySet(), "nextDuration")

  private val previousDurationAdapter: JsonAdapter<PreviousDuration?> =
      moshi.adapter<PreviousDuration?>(PreviousDuration::class.java, emptySet(),
      "previousDuration")

  /**
   * Types.newParameterizedType keeps the Tracking element type, so Moshi decodes each array entry
   * as a Tracking rather than as a map.
   */
  private val trackingsAdapter: JsonAdapter<List<Tracking>?> =
      moshi.adapter<List<Tracking>?>(Types.newParameterizedType(List::class.java, Tracking::class.java),
      emptySet(), "trackings")

  @Suppress("UNUSED_PARAMETER")
  override fun fromJson(reader: JsonReader): HabitTrackingResponse? {
    var currentDuration: CurrentDuration? = null
    var isPrevious: Boolean? = null
    var nextDuration: NextDuration? = null
    var previousDuration: PreviousDuration? = null
    var trackings: List<Tracking>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> currentDuration = currentDurationAdapter.fromJson(reader)
        1 -> isPrevious = isPreviousAdapter.fromJson(reader)
        2 -> nextDuration = nextDurationAdapter.fromJson(reader)
        3 -> previousDuration = previousDurationAdapter.fromJson(reader)
        4 -> trackings = trackingsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards any nested object or array under an unknown key, leaving the
          // reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HabitTrackingResponse(
        currentDuration = currentDuration,
        isPrevious = isPrevious,
        nextDuration = nextDuration,
        previousDuration = previousDuration,
        trackings = trackings,
    )
  }

  override fun toJson(writer: JsonWriter, value_: HabitTrackingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_duration")
    // Whether a null field appears as JSON null or is omitted depends on the writer's
    // serializeNulls setting, not on this code.
    currentDurationAdapter.toJson(writer, value_.currentDuration)
    writer.name("is_previous")
    isPreviousAdapter.toJson(writer, value_.isPrevious)
    writer.name("next_duration")
    nextDurationAdapter.toJson(writer, value_.nextDuration)
    writer.name("previous_duration")
    previousDurationAdapter.toJson(writer, value_.previousDuration)
    writer.name("trackings")
    trackingsAdapter.toJson(writer, value_.trackings)
    writer.endObject()
  }

  /**
   * Capacity 43 matches the label length: 21 characters for the prefix with its opening
   * parenthesis, 21 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter").append('(').append("HabitTrackingResponse").append(')') }
}
