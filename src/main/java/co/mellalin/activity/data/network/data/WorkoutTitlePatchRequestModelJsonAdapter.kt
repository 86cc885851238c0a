/*
 * Converts WorkoutTitlePatchRequestModel to and from a JSON object with the keys title,
 * cooldown_selected_exercises and warmup_selected_exercises. fromJson matches each key against
 * options, decodes its value with stringAdapter or listAdapter, and clears one bit of mask0 per
 * key it sees. If every key arrived, it calls the constructor directly; otherwise it uses the
 * default-applying constructor, which is looked up once and kept in constructorRef. toJson writes
 * all three keys in a fixed order.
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

public class WorkoutTitlePatchRequestModelJsonAdapter(moshi: Moshi
) : JsonAdapter<WorkoutTitlePatchRequestModel>() {
  /**
   * The index of each name here must match the when branches in fromJson: 0 is title, 1 is the
   * cooldown list and 2 is the warm-up list.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("title", "cooldown_selected_exercises", "warmup_selected_exercises")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * A single adapter serves both list keys, because they share the List<SelectedExerciseDto> type.
   */
  private val listAdapter: JsonAdapter<List<SelectedExerciseDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SelectedExerciseDto::class.java),
      emptySet(), "cooldownSelectedExercises")

  @Volatile
  private var constructorRef: Constructor<WorkoutTitlePatchRequestModel>? = null

  public override fun fromJson(reader: JsonReader): WorkoutTitlePatchRequestModel {
    reader.beginObject()
    var title: String? = null
    var cooldownSelectedExercises: List<SelectedExerciseDto>? = null
    var warmupSelectedExercises: List<SelectedExerciseDto>? = null
    // A set bit marks a property absent from the JSON, which then takes its default value
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // An explicit JSON null is stored as null and still clears the bit, so it is kept rather
          // than replaced by emptyList().
          cooldownSelectedExercises = listAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          warmupSelectedExercises = listAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // selectName returned -1, so the key is not in options; its name and value are
          // discarded, and unexpected keys are ignored rather than failing the decode.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 and clearing bits 1, 2 and 4 gives -8, which means all three keys were
    // present. For example, a body with only title leaves mask0 at -2, so both lists fall back to
    // emptyList().
    if (mask0 == -8) {
      return WorkoutTitlePatchRequestModel(
          title = title,
          cooldownSelectedExercises = cooldownSelectedExercises,
          warmupSelectedExercises = warmupSelectedExercises
      )
    }
    // Some properties are missing: go through the synthetic constructor that applies defaults
    val localConstructor: Constructor<WorkoutTitlePatchRequestModel> = this.constructorRef
        ?: WorkoutTitlePatchRequestModel::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the DefaultConstructorMarker slot, and mask0 tells that constructor
    // which arguments to replace with their defaults.
    return localConstructor.newInstance(
        title,
        cooldownSelectedExercises,
        warmupSelectedExercises,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WorkoutTitlePatchRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The property title is written under "title". Null values are dropped unless the writer
    // serializes nulls.
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("cooldown_selected_exercises")
    listAdapter.toJson(writer, value_.cooldownSelectedExercises)
    writer.name("warmup_selected_exercises")
    listAdapter.toJson(writer, value_.warmupSelectedExercises)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(WorkoutTitlePatchRequestModel)"
}
