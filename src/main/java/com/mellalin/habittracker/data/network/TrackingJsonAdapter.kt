/*
 * Converts a Tracking record to and from a JSON object with snake_case keys. Moshi supplies only
 * three delegates, one each for Double, Int and String, and every field of that type shares its
 * delegate. fromJson collects values by key position into local variables and constructs the
 * record once the object closes; keys that never appear stay null. toJson writes all sixteen keys
 * in the same order as the options list.
 */
package com.mellalin.habittracker.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TrackingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Tracking>() {
  /**
   * Indexes 0 to 15 here are the branch numbers in fromJson, so the list order and those branches
   * must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("calories", "carbs", "client_id",
      "created_at", "date", "energy", "fat", "hunger", "id", "notes", "protein", "sleep", "steps",
      "stress", "updated_at", "weight")

  /**
   * It is requested with the boxed Double class so JSON null decodes to null. The name argument is
   * only the first field that uses it; carbs, fat, protein, sleep and weight go through the same
   * instance.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "calories")

  /**
   * Integer fields such as steps or id reject a fractional value like 3.5 instead of truncating
   * it, because Moshi reads them with nextInt.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "clientId")

  /**
   * Shared by createdAt, date, notes and updatedAt; timestamps stay as raw strings and are not
   * parsed into dates here.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "createdAt")

  @Suppress("UNUSED_PARAMETER")
  override fun fromJson(reader: JsonReader): Tracking? {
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
    // A repeated key overwrites the value read earlier for the same field.
    while (reader.hasNext()) {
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
          // skipValue discards a nested object or array under an unknown key as a whole, so the
          // loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Tracking(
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
        weight = weight,
    )
  }

  /**
   * A record with every field null still produces all sixteen keys with null values, or an empty
   * object if the writer omits nulls.
   */
  override fun toJson(writer: JsonWriter, value_: Tracking?) {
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

  /**
   * Capacity 30 is the label length: 21 for the prefix with its parenthesis, 8 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter").append('(').append("Tracking").append(')') }
}
