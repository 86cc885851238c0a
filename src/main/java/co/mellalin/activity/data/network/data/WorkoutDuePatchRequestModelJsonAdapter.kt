/*
 * Converts WorkoutDuePatchRequestModel to and from JSON. fromJson records which of the three keys
 * appeared in a bitmask and then uses either the primary constructor or the cached
 * default-argument constructor. toJson always writes all three keys in declaration order.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

public class WorkoutDuePatchRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkoutDuePatchRequestModel>() {
  /**
   * Cached after the first read that lacks a key; a concurrent duplicate lookup only repeats
   * equivalent work.
   */
  @Volatile
  private var constructorRef: Constructor<WorkoutDuePatchRequestModel>? = null

  /**
   * This order, with cooldown before warmup, fixes the indices 0, 1 and 2 used by the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("due", "cooldown_selected_exercises",
      "warmup_selected_exercises")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "due")

  /**
   * Shared by both exercise lists; "cooldownSelectedExercises" is only the name passed for error
   * reporting.
   */
  private
      val nullableListOfSelectedExerciseDtoAdapter: JsonAdapter<List<SelectedExerciseDto>?> =
      moshi.adapter<List<SelectedExerciseDto>?>(Types.newParameterizedType(List::class.java,
      SelectedExerciseDto::class.java), emptySet(), "cooldownSelectedExercises")

  public override fun toString(): String = "GeneratedJsonAdapter(WorkoutDuePatchRequestModel)"

  /**
   * Unlike the creation adapter, no property here rejects null, so an explicit null for any key is
   * stored as is.
   */
  public override fun fromJson(reader: JsonReader): WorkoutDuePatchRequestModel {
    var due: String? = null
    var cooldownSelectedExercises: List<SelectedExerciseDto>? = null
    var warmupSelectedExercises: List<SelectedExerciseDto>? = null
    // Each bit cleared marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          due = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          cooldownSelectedExercises = nullableListOfSelectedExerciseDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          warmupSelectedExercises = nullableListOfSelectedExerciseDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0, 1 and 2 cleared, so all three keys were read.
    if (mask0 == -8) {
      // Every property was present, so the primary constructor can be used.
      return WorkoutDuePatchRequestModel(due = due, cooldownSelectedExercises =
          cooldownSelectedExercises, warmupSelectedExercises = warmupSelectedExercises)
    } else {
      // Missing properties take their default values through the synthetic constructor.
      val localConstructor: Constructor<WorkoutDuePatchRequestModel> = this.constructorRef
          ?: WorkoutDuePatchRequestModel::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For a body holding only "due", mask0 is -2: bits 1 and 2 stay set, so both lists take
      // their emptyList() defaults instead of the null locals.
      return localConstructor.newInstance(due, cooldownSelectedExercises, warmupSelectedExercises,
          mask0, null)
    }
  }

  /**
   * Null list values are handed to the list adapter, and the writer's null handling decides
   * whether those keys appear.
   */
  public override fun toJson(writer: JsonWriter, `value`: WorkoutDuePatchRequestModel?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("due")
    stringAdapter.toJson(writer, `value`.due)
    writer.name("cooldown_selected_exercises")
    nullableListOfSelectedExerciseDtoAdapter.toJson(writer, `value`.cooldownSelectedExercises)
    writer.name("warmup_selected_exercises")
    nullableListOfSelectedExerciseDtoAdapter.toJson(writer, `value`.warmupSelectedExercises)
    writer.endObject()
  }
}
