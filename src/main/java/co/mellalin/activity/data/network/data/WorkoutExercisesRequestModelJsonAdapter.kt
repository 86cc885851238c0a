/*
 * Converts JSON objects to and from WorkoutExercisesRequestModel through Moshi, passing each of
 * the three list fields to a list adapter built once from the Moshi instance. Reading matches each
 * name against the options table and records which fields arrived in a bit mask. It then calls
 * either the plain constructor or a cached, reflectively found default-arguments constructor.
 * Writing emits all three names in a fixed order.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [WorkoutExercisesRequestModel], created from a [Moshi] instance.
 */
class WorkoutExercisesRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutExercisesRequestModel>() {

  @Volatile
  private var constructorRef: Constructor<WorkoutExercisesRequestModel>? = null

  /**
   * The index order here fixes the branch numbers in fromJson: 0 is workout_items, 1 is
   * cooldown_selected_exercises and 2 is warmup_selected_exercises.
   */
  private val options: Options = Options.of("workout_items", "cooldown_selected_exercises",
      "warmup_selected_exercises")

  /**
   * the [JsonAdapter] used for List<WorkoutItemData> objects.
   */
  private val workoutItemsAdapter: JsonAdapter<List<WorkoutItemData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WorkoutItemData::class.java), emptySet(), "workoutItems")

  /**
   * the [JsonAdapter] used for List<SelectedExerciseDto> objects.
   */
  private val cooldownSelectedExercisesAdapter: JsonAdapter<List<SelectedExerciseDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SelectedExerciseDto::class.java), emptySet(), "cooldownSelectedExercises")

  override fun fromJson(reader: JsonReader): WorkoutExercisesRequestModel {
    var workoutItems: List<WorkoutItemData>? = null
    var cooldownSelectedExercises: List<SelectedExerciseDto>? = null
    var warmupSelectedExercises: List<SelectedExerciseDto>? = null
    // Each property read clears its bit; bits still set make the constructor use that property's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for workout_items fails here, while the two selected-exercise
          // lists accept null.
          workoutItems = workoutItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workoutItems", "workout_items", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          cooldownSelectedExercises = cooldownSelectedExercisesAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // Warmup reuses the cooldown adapter because both fields are List<SelectedExerciseDto>.
          warmupSelectedExercises = cooldownSelectedExercisesAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // -8 means bits 1, 2 and 4 were all cleared, so every field was present: -1 & ~1 & ~2 & ~4 =
    // -8.
    if (mask0 == -8) {
      // The cast holds because bit 1 is cleared only after workoutItems has received a non-null
      // value.
      return WorkoutExercisesRequestModel(workoutItems as List<WorkoutItemData>, cooldownSelectedExercises, warmupSelectedExercises)
    } else {
      // Example: if only workout_items is read, mask0 = -2, and bits 2 and 4 stay set. The Kotlin
      // default-arguments constructor, which takes three lists, the mask and a marker, then fills
      // in both selected-exercise lists from their defaults.
      val localConstructor: Constructor<WorkoutExercisesRequestModel> = this.constructorRef
          ?: WorkoutExercisesRequestModel::class.java.getDeclaredConstructor(List::class.java, List::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(workoutItems, cooldownSelectedExercises, warmupSelectedExercises, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: WorkoutExercisesRequestModel?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("workout_items")
    workoutItemsAdapter.toJson(writer, value.workoutItems)
    writer.name("cooldown_selected_exercises")
    cooldownSelectedExercisesAdapter.toJson(writer, value.cooldownSelectedExercises)
    writer.name("warmup_selected_exercises")
    cooldownSelectedExercisesAdapter.toJson(writer, value.warmupSelectedExercises)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WorkoutExercisesRequestModel)"
}
