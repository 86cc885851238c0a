/*
 * Converts WorkoutItemUpdateLinkedRequestModel to and from JSON with the keys id, name and linked,
 * each through its own adapter. fromJson tracks the two defaulted keys in a bitmask and requires
 * linked to be present and non-null. It then builds the model with the plain constructor or with a
 * cached reflective defaults constructor. toJson writes all three keys in a fixed order.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WorkoutItemUpdateLinkedRequestModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkoutItemUpdateLinkedRequestModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "linked")

  private val workoutItemIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "workoutItemId")

  private val workoutNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "workoutName")

  private val linkedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "linked")

  @Volatile
  private var constructorRef: Constructor<WorkoutItemUpdateLinkedRequestModel>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("WorkoutItemUpdateLinkedRequestModel").append(')') }

  override fun fromJson(reader: JsonReader): WorkoutItemUpdateLinkedRequestModel {
    var workoutItemId: Long? = null
    var workoutName: String? = null
    var linked: Boolean? = null
    // Only id and name have defaults, so only bits 1 and 2 are used. linked gets no bit and is
    // checked for null after the loop instead.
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
        // linked is non-nullable, so a JSON null here causes an exception instead of being stored.
        2 -> linked = linkedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linked", "linked",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 3.inv() means both id and name were read, so the plain constructor is enough. If linked was
    // absent, missingProperty is still thrown.
    if (mask0 == 3.inv()) {
      return WorkoutItemUpdateLinkedRequestModel(
          workoutItemId = workoutItemId,
          workoutName = workoutName,
          linked = linked ?: throw Util.missingProperty("linked", "linked", reader)
      )
    }
    // If id or name is absent, the defaults constructor fills it. For example, when only linked is
    // sent, mask0 stays -1 and both take their defaults. The parameter types match the synthetic
    // signature: boxed Long, then primitive boolean and int.
    @Suppress("UNCHECKED_CAST")
    return (constructorRef ?:
        WorkoutItemUpdateLinkedRequestModel::class.java.getDeclaredConstructor(Long::class.javaObjectType,
        String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(
        workoutItemId,
        workoutName,
        linked ?: throw Util.missingProperty("linked", "linked", reader),
        mask0,
        null
    )
  }

  /**
   * linked is written through the non-null adapter because the property can never be null.
   */
  override fun toJson(writer: JsonWriter, value: WorkoutItemUpdateLinkedRequestModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    workoutItemIdAdapter.toJson(writer, value.workoutItemId)
    writer.name("name")
    workoutNameAdapter.toJson(writer, value.workoutName)
    writer.name("linked")
    linkedAdapter.toJson(writer, value.linked)
    writer.endObject()
  }
}
