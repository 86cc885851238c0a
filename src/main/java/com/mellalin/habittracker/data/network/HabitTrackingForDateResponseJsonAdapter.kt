/*
 * Converts between a JSON object and HabitTrackingForDateResponse with Moshi. fromJson matches
 * each key against a fixed name table and parses its value with one of three adapters shared by
 * type: Double, Int or String. Keys it does not recognize are skipped, and fields whose keys are
 * missing stay null. toJson writes all sixteen keys in a fixed order, using the same adapters and
 * the same snake_case names for the id and timestamp fields.
 */
package com.mellalin.habittracker.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.layoututil.buildPrefixedString

class HabitTrackingForDateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HabitTrackingForDateResponse>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, so reordering
   * or inserting a name means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("calories", "carbs", "client_id",
      "created_at", "date", "energy", "fat", "hunger", "id", "notes", "protein", "sleep", "steps",
      "stress", "updated_at", "weight")

  /**
   * The adapter is looked up for the boxed type, so a JSON null becomes a Kotlin null. This one
   * adapter serves every Double field, not just calories.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "calories")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "clientId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "createdAt")

  public override fun toString(): String = buildPrefixedString(50,
      "GeneratedJsonAdapter(HabitTrackingForDateResponse)", "toString(...)")

  /**
   * Every local starts as null, so a key that is absent leaves its field null. A repeated key
   * keeps its last value. For example, {"steps":8000,"x":1} gives steps = 8000, skips x and leaves
   * the other fields null.
   */
  public override fun fromJson(reader: JsonReader): HabitTrackingForDateResponse {
    var calories: Double? = null
    var carbs: Double? = null
    var clientId: Int? = null
    var createdAt: String? = null
    var date: String? = null
    var energy: Int? = null
    var fat: Double? = null
    var hunger: Int? = null
    var id: Int? = null
    var notes: String? = null
    var protein: Double? = null
    var sleep: Double? = null
    var steps: Int? = null
    var stress: Int? = null
    var updatedAt: String? = null
    var weight: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for a name it does not list.
      when (reader.selectName(options)) {
        0 -> calories = doubleAdapter.fromJson(reader)
        1 -> carbs = doubleAdapter.fromJson(reader)
        2 -> clientId = integerAdapter.fromJson(reader)
        3 -> createdAt = stringAdapter.fromJson(reader)
        4 -> date = stringAdapter.fromJson(reader)
        5 -> energy = integerAdapter.fromJson(reader)
        6 -> fat = doubleAdapter.fromJson(reader)
        7 -> hunger = integerAdapter.fromJson(reader)
        8 -> id = integerAdapter.fromJson(reader)
        9 -> notes = stringAdapter.fromJson(reader)
        10 -> protein = doubleAdapter.fromJson(reader)
        11 -> sleep = doubleAdapter.fromJson(reader)
        12 -> steps = integerAdapter.fromJson(reader)
        13 -> stress = integerAdapter.fromJson(reader)
        14 -> updatedAt = stringAdapter.fromJson(reader)
        15 -> weight = doubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must also be consumed. Otherwise the reader would sit on the skipped value
          // when the loop expects the next name.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace so the caller's reader stays positioned after this
    // object.
    reader.endObject()
    return HabitTrackingForDateResponse(
        calories = calories,
        carbs = carbs,
        clientId = clientId,
        createdAt = createdAt,
        date = date,
        energy = energy,
        fat = fat,
        hunger = hunger,
        id = id,
        notes = notes,
        protein = protein,
        sleep = sleep,
        steps = steps,
        stress = stress,
        updatedAt = updatedAt,
        weight = weight
    )
  }

  /**
   * A null value is rejected rather than written. Each key is emitted even when its field is null,
   * and whether those null entries appear in the output depends on the writer's serializeNulls
   * setting.
   */
  public override fun toJson(writer: JsonWriter, value_: HabitTrackingForDateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("calories")
    doubleAdapter.toJson(writer, value_.calories)
    writer.name("carbs")
    doubleAdapter.toJson(writer, value_.carbs)
    writer.name("client_id")
    integerAdapter.toJson(writer, value_.clientId)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("energy")
    integerAdapter.toJson(writer, value_.energy)
    writer.name("fat")
    doubleAdapter.toJson(writer, value_.fat)
    writer.name("hunger")
    integerAdapter.toJson(writer, value_.hunger)
    writer.name("id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("protein")
    doubleAdapter.toJson(writer, value_.protein)
    writer.name("sleep")
    doubleAdapter.toJson(writer, value_.sleep)
    writer.name("steps")
    integerAdapter.toJson(writer, value_.steps)
    writer.name("stress")
    integerAdapter.toJson(writer, value_.stress)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.name("weight")
    doubleAdapter.toJson(writer, value_.weight)
    writer.endObject()
  }
}
