/*
 * Converts WorkoutCreationRequestModel to and from JSON with one cached sub-adapter per property
 * type. fromJson walks the object's keys, matches each against options by index, stores the value
 * in a local and clears that key's bit in mask0. After the object closes, the mask picks either
 * the primary constructor or the reflective default-argument constructor, which is cached in
 * constructorRef after first use. toJson writes the 14 keys in a fixed order.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

public class WorkoutCreationRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkoutCreationRequestModel>() {
  /**
   * Looked up at most once per adapter in the normal case; if two threads race, both find an
   * equivalent constructor, so the duplicate lookup is harmless.
   */
  @Volatile
  private var constructorRef: Constructor<WorkoutCreationRequestModel>? = null

  /**
   * The position of each name is the index selectName returns, so reordering this list requires
   * renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("due",
      "title",
      "state",
      "state_event",
      "shortDescription",
      "warmup",
      "cooldown",
      "warmup_selected_exercises",
      "cooldown_selected_exercises",
      "rest_day",
      "rest_day_instructions",
      "hidden",
      "client_id",
      "workout_items"
      )

  /**
   * One adapter serves every String property; "due" is only the name passed along for error
   * reporting.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "due")

  private val nullableListOfSelectedExerciseDtoAdapter: JsonAdapter<List<SelectedExerciseDto>?> =
      moshi.adapter<List<SelectedExerciseDto>?>(Types.newParameterizedType(List::class.java,
      SelectedExerciseDto::class.java), emptySet(), "warmupSelectedExercises")

  /**
   * Uses the boxed Boolean type so that null is a valid value; it is shared by restDay and hidden.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
      Boolean::class.javaObjectType, emptySet(), "restDay")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(
      Long::class.javaObjectType, emptySet(), "clientId")

  /**
   * Typed as a non-null list, which is why fromJson checks its result for null.
   */
  private val listOfWorkoutItemAdapter: JsonAdapter<List<WorkoutItemData>> =
      moshi.adapter<List<WorkoutItemData>>(Types.newParameterizedType(List::class.java,
      WorkoutItemData::class.java), emptySet(), "workoutItems")

  public override fun toString(): String = "GeneratedJsonAdapter(WorkoutCreationRequestModel)"

  /**
   * Every local starts as null, so a key that appears twice keeps its last value, and its bit
   * stays cleared.
   */
  public override fun fromJson(reader: JsonReader): WorkoutCreationRequestModel {
    var due: String? = null
    var title: String? = null
    var state: String? = null
    var stateEvent: String? = null
    var shortDescription: String? = null
    var warmup: String? = null
    var cooldown: String? = null
    var warmupSelectedExercises: List<SelectedExerciseDto>? = null
    var cooldownSelectedExercises: List<SelectedExerciseDto>? = null
    var restDay: Boolean? = null
    var restDayInstructions: String? = null
    var hidden: Boolean? = null
    var clientId: Long? = null
    var workoutItems: List<WorkoutItemData>? = null
    // Each bit cleared marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching entry in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
          due = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          state = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          stateEvent = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          shortDescription = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          warmup = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          cooldown = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          warmupSelectedExercises = nullableListOfSelectedExerciseDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          cooldownSelectedExercises = nullableListOfSelectedExerciseDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          restDay = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          restDayInstructions = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          hidden = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          clientId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          // A present but null workout_items fails here with an error naming both the property and
          // the JSON key; an absent key instead falls through to the emptyList() default.
          workoutItems = listOfWorkoutItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("workoutItems",
              "workout_items", reader)
          mask0 = mask0 and 0x2000.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value after a skipped name must also be consumed, including any nested object or
          // array, so the next hasNext/selectName starts at a name.
          reader.skipValue()
        }
      }
    }
    // Must pair with beginObject so the reader leaves this object and can continue with any
    // enclosing JSON.
    reader.endObject()
    // -16384 is -1 with bits 0 through 13 cleared, meaning all 14 keys were seen. If only due and
    // title arrive, mask0 is -1 and not 0x3, which is -4, so the else branch runs.
    if (mask0 == -16384) {
      // Every property was present, so the primary constructor can be used.
      return WorkoutCreationRequestModel(due = due, title = title, state = state, stateEvent =
          stateEvent, shortDescription = shortDescription, warmup = warmup,
          cooldown = cooldown, warmupSelectedExercises =
          warmupSelectedExercises, cooldownSelectedExercises = cooldownSelectedExercises, restDay =
          restDay, restDayInstructions =
          restDayInstructions, hidden = hidden, clientId = clientId, workoutItems =
          workoutItems as List<WorkoutItemData>)
    } else {
      // Missing properties take their default values through the synthetic constructor.
      val localConstructor: Constructor<WorkoutCreationRequestModel> = this.constructorRef
          ?: WorkoutCreationRequestModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java,
          Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
          Long::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults: a still-set bit
      // means use the default. For example, if every key except workout_items is present, mask0 is
      // -8192, so bit 13 stays set and the null local becomes emptyList(). The trailing null fills
      // the marker parameter.
      return localConstructor.newInstance(due, title, state, stateEvent, shortDescription, warmup,
          cooldown, warmupSelectedExercises, cooldownSelectedExercises, restDay,
          restDayInstructions, hidden, clientId, workoutItems, mask0, null)
    }
  }

  /**
   * Every key is written, even when its value is null; whether a null pair reaches the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, `value`: WorkoutCreationRequestModel?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("due")
    stringAdapter.toJson(writer, `value`.due)
    writer.name("title")
    stringAdapter.toJson(writer, `value`.title)
    writer.name("state")
    stringAdapter.toJson(writer, `value`.state)
    writer.name("state_event")
    stringAdapter.toJson(writer, `value`.stateEvent)
    writer.name("shortDescription")
    stringAdapter.toJson(writer, `value`.shortDescription)
    writer.name("warmup")
    stringAdapter.toJson(writer, `value`.warmup)
    writer.name("cooldown")
    stringAdapter.toJson(writer, `value`.cooldown)
    writer.name("warmup_selected_exercises")
    nullableListOfSelectedExerciseDtoAdapter.toJson(writer, `value`.warmupSelectedExercises)
    writer.name("cooldown_selected_exercises")
    nullableListOfSelectedExerciseDtoAdapter.toJson(writer, `value`.cooldownSelectedExercises)
    writer.name("rest_day")
    nullableBooleanAdapter.toJson(writer, `value`.restDay)
    writer.name("rest_day_instructions")
    stringAdapter.toJson(writer, `value`.restDayInstructions)
    writer.name("hidden")
    nullableBooleanAdapter.toJson(writer, `value`.hidden)
    writer.name("client_id")
    nullableLongAdapter.toJson(writer, `value`.clientId)
    writer.name("workout_items")
    listOfWorkoutItemAdapter.toJson(writer, `value`.workoutItems)
    writer.endObject()
  }
}
