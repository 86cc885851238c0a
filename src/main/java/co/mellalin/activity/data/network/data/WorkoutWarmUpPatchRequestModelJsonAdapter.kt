/*
 * Reads and writes WorkoutWarmUpPatchRequestModel as a JSON object keyed warmup,
 * cooldown_selected_exercises and warmup_selected_exercises. fromJson walks the keys, decodes each
 * value with stringAdapter or listAdapter, and clears a bit of mask0 per recognised key. A
 * complete object goes straight to the constructor; a partial one goes through the cached
 * default-applying constructor in constructorRef. toJson always emits all three keys.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WorkoutWarmUpPatchRequestModelJsonAdapter(moshi: Moshi
) : JsonAdapter<WorkoutWarmUpPatchRequestModel>() {
  /**
   * The position of each name sets the index that selectName returns, so it must stay aligned with
   * the branches 0 to 2 in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("warmup", "cooldown_selected_exercises", "warmup_selected_exercises")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "warmup")

  private val listAdapter: JsonAdapter<List<SelectedExerciseDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SelectedExerciseDto::class.java),
      emptySet(), "cooldownSelectedExercises")

  @Volatile
  private var constructorRef: Constructor<WorkoutWarmUpPatchRequestModel>? = null

  public override fun fromJson(reader: JsonReader): WorkoutWarmUpPatchRequestModel {
    reader.beginObject()
    var warmup: String? = null
    var cooldownSelectedExercises: List<SelectedExerciseDto>? = null
    var warmupSelectedExercises: List<SelectedExerciseDto>? = null
    // A set bit marks a property absent from the JSON, which then takes its default value
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          warmup = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          cooldownSelectedExercises = listAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // A null list read here is kept as null, because the bit is cleared whatever value was
          // decoded.
          warmupSelectedExercises = listAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          reader.skipName()
          // Keys outside options are skipped together with their values, so extra fields leave the
          // result unchanged.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 1, 2 and 4 all cleared. If only warmup arrives, mask0 is -2 and the two
    // lists take their emptyList() defaults through the reflective path.
    if (mask0 == -8) {
      return WorkoutWarmUpPatchRequestModel(
          warmup = warmup,
          cooldownSelectedExercises = cooldownSelectedExercises,
          warmupSelectedExercises = warmupSelectedExercises
      )
    }
    // Some properties are missing: go through the synthetic constructor that applies defaults
    val localConstructor: Constructor<WorkoutWarmUpPatchRequestModel> = this.constructorRef
        ?: WorkoutWarmUpPatchRequestModel::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The reflective constructor takes the three values, then mask0 to choose defaults, then null
    // for the marker parameter.
    return localConstructor.newInstance(
        warmup,
        cooldownSelectedExercises,
        warmupSelectedExercises,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WorkoutWarmUpPatchRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when warmup is null; whether the null reaches the output depends on
    // the writer's serializeNulls setting.
    writer.name("warmup")
    stringAdapter.toJson(writer, value_.warmup)
    writer.name("cooldown_selected_exercises")
    listAdapter.toJson(writer, value_.cooldownSelectedExercises)
    writer.name("warmup_selected_exercises")
    listAdapter.toJson(writer, value_.warmupSelectedExercises)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(WorkoutWarmUpPatchRequestModel)"
}
