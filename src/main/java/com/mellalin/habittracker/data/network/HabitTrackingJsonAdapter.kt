/*
 * Converts between a JSON object and HabitTracking with Moshi, covering twelve keys with no id,
 * client_id or timestamps. fromJson matches names by index and reads the measurement values
 * through shared Float and Int adapters and the date and notes through a String adapter. Names it
 * does not recognize are skipped, and missing keys leave their fields null. toJson writes the same
 * twelve keys in the same order as the name table.
 */
package com.mellalin.habittracker.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.layoututil.buildPrefixedString

class HabitTrackingJsonAdapter(moshi: Moshi) : JsonAdapter<HabitTracking>() {
  /**
   * The position of each name is its branch number in fromJson. notes comes last, at index 11.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("calories", "carbs", "date",
      "energy", "fat", "hunger", "protein", "sleep", "steps", "stress", "weight", "notes")

  /**
   * The fractional fields are Float, unlike the Double fields in HabitTrackingForDateResponse.
   * JSON numbers are therefore narrowed to single precision, so a value like 72.35 is stored only
   * approximately.
   */
  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "calories")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "date")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "energy")

  public override fun toString(): String = buildPrefixedString(35,
      "GeneratedJsonAdapter(HabitTracking)", "toString(...)")

  /**
   * The fields start as null and are filled only by the keys present. If a key repeats, the last
   * occurrence wins, and unknown keys are discarded.
   */
  public override fun fromJson(reader: JsonReader): HabitTracking {
    var calories: Float? = null
    var carbs: Float? = null
    var date: String? = null
    var energy: Int? = null
    var fat: Float? = null
    var hunger: Int? = null
    var protein: Float? = null
    var sleep: Float? = null
    var steps: Int? = null
    var stress: Int? = null
    var weight: Float? = null
    var notes: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> calories = floatAdapter.fromJson(reader)
        1 -> carbs = floatAdapter.fromJson(reader)
        2 -> date = stringAdapter.fromJson(reader)
        3 -> energy = integerAdapter.fromJson(reader)
        4 -> fat = floatAdapter.fromJson(reader)
        5 -> hunger = integerAdapter.fromJson(reader)
        6 -> protein = floatAdapter.fromJson(reader)
        7 -> sleep = floatAdapter.fromJson(reader)
        8 -> steps = integerAdapter.fromJson(reader)
        9 -> stress = integerAdapter.fromJson(reader)
        10 -> weight = floatAdapter.fromJson(reader)
        11 -> notes = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HabitTracking(
        calories = calories,
        carbs = carbs,
        date = date,
        energy = energy,
        fat = fat,
        hunger = hunger,
        protein = protein,
        sleep = sleep,
        steps = steps,
        stress = stress,
        weight = weight,
        notes = notes
    )
  }

  /**
   * A null value throws instead of writing JSON null. Fields that are null are still passed to
   * their adapters, and the writer's serializeNulls setting decides whether those keys appear in
   * the output.
   */
  public override fun toJson(writer: JsonWriter, value_: HabitTracking?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("calories")
    floatAdapter.toJson(writer, value_.calories)
    writer.name("carbs")
    floatAdapter.toJson(writer, value_.carbs)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("energy")
    integerAdapter.toJson(writer, value_.energy)
    writer.name("fat")
    floatAdapter.toJson(writer, value_.fat)
    writer.name("hunger")
    integerAdapter.toJson(writer, value_.hunger)
    writer.name("protein")
    floatAdapter.toJson(writer, value_.protein)
    writer.name("sleep")
    floatAdapter.toJson(writer, value_.sleep)
    writer.name("steps")
    integerAdapter.toJson(writer, value_.steps)
    writer.name("stress")
    integerAdapter.toJson(writer, value_.stress)
    writer.name("weight")
    floatAdapter.toJson(writer, value_.weight)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }
}
