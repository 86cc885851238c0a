/*
 * Reads and writes WorkoutItemLinked as a JSON object with the keys id, name and linked. linked is
 * required, while the other two may be null or absent. With no defaults to track, fromJson
 * collects values in nullable locals and calls the constructor directly, throwing if linked never
 * appeared.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * JSON adapter for [WorkoutItemLinked], created from a [Moshi] instance.
 */
class WorkoutItemLinkedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutItemLinked>() {

  private val options: Options = Options.of("id", "name", "linked")
  private val workoutItemIdAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "workoutItemId")
  private val workoutItemNameAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "workoutItemName")
  private val linkedAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "linked")

  override fun fromJson(reader: JsonReader): WorkoutItemLinked {
    var workoutItemId: Long? = null
    var workoutItemName: String? = null
    var linked: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> workoutItemId = workoutItemIdAdapter.fromJson(reader)
        1 -> workoutItemName = workoutItemNameAdapter.fromJson(reader)
        // An explicit null for linked fails at once with unexpectedNull, before the rest of the
        // object is read.
        2 -> linked = linkedAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("linked", "linked", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the linked key is never seen, the local stays null and the call fails with
    // missingProperty; a repeated key simply overwrites the earlier value.
    return WorkoutItemLinked(
        workoutItemId = workoutItemId,
        workoutItemName = workoutItemName,
        linked = linked ?: throw Util.missingProperty("linked", "linked", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WorkoutItemLinked?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    workoutItemIdAdapter.toJson(writer, value.workoutItemId)
    writer.name("name")
    workoutItemNameAdapter.toJson(writer, value.workoutItemName)
    writer.name("linked")
    // linked is non-null in the model, so it is always written as a boolean.
    linkedAdapter.toJson(writer, value.linked)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WorkoutItemLinked)"
}
