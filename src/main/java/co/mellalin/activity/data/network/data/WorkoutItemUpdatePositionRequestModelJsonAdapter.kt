/*
 * Converts WorkoutItemUpdatePositionRequestModel to and from JSON with the keys id, name, position
 * and linked, each through its own nullable adapter. fromJson clears one bit per key seen. It
 * calls the plain constructor only when all four keys arrived, and otherwise the reflective
 * defaults constructor cached in constructorRef. Unknown keys are skipped. toJson writes all four
 * keys in a fixed order.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WorkoutItemUpdatePositionRequestModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkoutItemUpdatePositionRequestModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "position", "linked")

  private val workoutItemIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "workoutItemId")

  private val workoutNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "workoutName")

  private val positionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "position")

  /**
   * The boxed Boolean type lets a JSON null for linked be read as null instead of failing.
   */
  private val linkedAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "linked")

  @Volatile
  private var constructorRef: Constructor<WorkoutItemUpdatePositionRequestModel>? = null

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("WorkoutItemUpdatePositionRequestModel")
      .append(')') }

  override fun fromJson(reader: JsonReader): WorkoutItemUpdatePositionRequestModel {
    var workoutItemId: Long? = null
    var workoutName: String? = null
    var position: Int? = null
    var linked: Boolean? = null
    // Bits 1, 2, 4 and 8 stand for id, name, position and linked, and each is cleared when its key
    // is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          workoutItemId = workoutItemIdAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          workoutName = workoutNameAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          position = positionAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          linked = linkedAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 15.inv() only when all four keys appeared, so no defaults are needed.
    if (mask0 == 15.inv()) {
      return WorkoutItemUpdatePositionRequestModel(
          workoutItemId = workoutItemId,
          workoutName = workoutName,
          position = position,
          linked = linked
      )
    }
    // For example, the body {"id":5,"position":2} leaves mask0 = -1 and 1.inv() and 4.inv(), which
    // is 5.inv(). Bits 2 and 8 stay set, so name and linked take their defaults. Int and Boolean
    // are looked up as boxed types because those properties are nullable.
    @Suppress("UNCHECKED_CAST")
    return (constructorRef ?:
        WorkoutItemUpdatePositionRequestModel::class.java.getDeclaredConstructor(Long::class.javaObjectType,
        String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
        it }).newInstance(
        workoutItemId,
        workoutName,
        position,
        linked,
        mask0,
        null
    )
  }

  /**
   * Every key is written even when its value is null, so the JSON shape does not depend on which
   * fields are set.
   */
  override fun toJson(writer: JsonWriter, value: WorkoutItemUpdatePositionRequestModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    workoutItemIdAdapter.toJson(writer, value.workoutItemId)
    writer.name("name")
    workoutNameAdapter.toJson(writer, value.workoutName)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.name("linked")
    linkedAdapter.toJson(writer, value.linked)
    writer.endObject()
  }
}
