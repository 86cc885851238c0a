package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WorkoutCoolDownPatchRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutCoolDownPatchRequestModel>() {
  /**
   * Cached after the first reflective lookup of the defaults constructor. Concurrent first calls
   * may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WorkoutCoolDownPatchRequestModel>? = null

  /**
   * The order gives selectName's indices: 0 sets cooldown, and 1 and 2 set the selected-exercise
   * lists.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cooldown",
      "cooldown_selected_exercises", "warmup_selected_exercises")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "cooldown")

  /**
   * One list adapter serves both exercise lists. The element type is passed explicitly because
   * List::class.java alone loses it.
   */
  private val selectedExercisesAdapter: JsonAdapter<List<SelectedExerciseDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SelectedExerciseDto::class.java),
      emptySet(), "cooldownSelectedExercises")

  override fun fromJson(reader: JsonReader): WorkoutCoolDownPatchRequestModel {
    var cooldown: String? = null
    var cooldownSelectedExercises: List<SelectedExerciseDto>? = null
    var warmupSelectedExercises: List<SelectedExerciseDto>? = null
    // Each set bit marks a defaultable property that was absent from the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cooldown = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          cooldownSelectedExercises = selectedExercisesAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          warmupSelectedExercises = selectedExercisesAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties were present, so the primary constructor can be used.
    if (mask0 == -8) {
      return WorkoutCoolDownPatchRequestModel(
          cooldown = cooldown,
          cooldownSelectedExercises = cooldownSelectedExercises,
          warmupSelectedExercises = warmupSelectedExercises
      )
    } else {
      // Use the synthetic defaults constructor so that absent properties get their default values.
      val localConstructor: Constructor<WorkoutCoolDownPatchRequestModel> = this.constructorRef
          ?: WorkoutCoolDownPatchRequestModel::class.java.getDeclaredConstructor(
              String::class.java, List::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // With mask bits still set, absent lists become emptyList() and an absent cooldown becomes
      // null. A list sent as JSON null stays null.
      return localConstructor.newInstance(
          cooldown,
          cooldownSelectedExercises,
          warmupSelectedExercises,
          mask0,
          null
      )
    }
  }

  /**
   * cooldown is written under the "cooldown" key, matching how fromJson reads it.
   */
  override fun toJson(writer: JsonWriter, value_: WorkoutCoolDownPatchRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cooldown")
    stringAdapter.toJson(writer, value_.cooldown)

    writer.name("cooldown_selected_exercises")
    selectedExercisesAdapter.toJson(writer, value_.cooldownSelectedExercises)

    writer.name("warmup_selected_exercises")
    selectedExercisesAdapter.toJson(writer, value_.warmupSelectedExercises)

    writer.endObject()
  }

  /**
   * Capacity 54 is 21 plus the 32-character class name plus 1.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter").append('(').append("WorkoutCoolDownPatchRequestModel")
      append(')') }
}
