/*
 * Converts WorkoutItemDto to and from a JSON object with snake_case keys, handing each value to a
 * type adapter that the Moshi instance resolves once in the constructor. fromJson matches each key
 * by its index in options, stores the value in a local and clears that key's bit in mask0, so
 * after the loop the mask records which keys were present. If all 15 keys were seen, it calls the
 * constructor directly. Otherwise it calls the Kotlin defaults constructor through reflection and
 * caches that lookup in constructorCache. toJson writes the 15 keys in a fixed order.
 */
package co.mellalin.workouts.data

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class WorkoutItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutItemDto>() {
  /**
   * Key order here fixes the indices that selectName returns in fromJson: index i is handled by
   * branch i and owns bit 1 shl i of mask0, so inserting a key shifts every later branch and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "workout_id", "exercise_id", "name", "info", "state", "position", "result",
      "state_event", "is_circuit", "linked", "assessment_id", "created_at", "selected_exercises",
      "attachments")

  /**
   * Shared by the non-null id and workout_id values; fromJson rejects a JSON null for either.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

  /**
   * Uses the boxed Long type so a JSON null maps to Kotlin null; shared by exercise_id and
   * assessment_id.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "exerciseId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  /**
   * Shared by info, result, state_event and created_at.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "info")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "position")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isCircuit")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "linked")

  /**
   * Requests a parameterized List type, so Moshi resolves each element through its adapter for
   * SelectedExerciseDto.
   */
  private val selectedExercisesListAdapter: JsonAdapter<List<SelectedExerciseDto>?> =
      moshi.adapter<List<SelectedExerciseDto>?>(Types.newParameterizedType(MutableList::class.java,
      SelectedExerciseDto::class.java), emptySet(), "selectedExercises")

  private val attachmentsListAdapter: JsonAdapter<List<AttachmentDto>?> =
      moshi.adapter<List<AttachmentDto>?>(Types.newParameterizedType(MutableList::class.java,
      AttachmentDto::class.java), emptySet(), "attachments")

  @Volatile
  private var constructorCache: Constructor<WorkoutItemDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("WorkoutItemDto").append(')')
  }

  override fun fromJson(reader: JsonReader): WorkoutItemDto {
      // Non-null primitives start at placeholder zero or false values so they can be passed to the
      // defaults constructor when their key is absent; the mask bit, not this value, decides
      // whether the declared default replaces it.
      var id: Long? = 0L
      var workoutId: Long? = 0L
      var exerciseId: Long? = null
      var name: String? = null
      var info: String? = null
      var state: String? = null
      var position: Int? = 0
      var result: String? = null
      var stateEvent: String? = null
      var isCircuit: Boolean? = false
      var linked: Boolean? = null
      var assessmentId: Long? = null
      var createdAt: String? = null
      var selectedExercises: List<SelectedExerciseDto>? = null
      var attachments: List<AttachmentDto>? = null
      // All bits set: a set bit means the matching key was not seen. Bits 0 to 14 map to the 15
      // option keys, and bits 15 to 31 are never cleared.
      var mask0 = -1

      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  // A JSON null for a non-null property throws through unexpectedNull, naming both
                  // the Kotlin property and the JSON key; a repeated key overwrites the earlier
                  // value and the bit stays cleared.
                  id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)

                  mask0 = mask0 and (0x00000001).inv()
              }
              1 -> {
                  workoutId = longAdapter.fromJson(reader) ?: throw unexpectedNull("workoutId",
                      "workout_id", reader)

                  mask0 = mask0 and (0x00000002).inv()
              }
              2 -> {
                  // An explicit JSON null still clears the bit, so the constructor receives null
                  // instead of the property's default; only an absent key keeps the default.
                  exerciseId = nullableLongAdapter.fromJson(reader)

                  mask0 = mask0 and (0x00000004).inv()
              }
              3 -> {
                  name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                      reader)

                  mask0 = mask0 and (0x00000008).inv()
              }
              4 -> {
                  info = nullableStringAdapter.fromJson(reader)

                  mask0 = mask0 and (0x00000010).inv()
              }
              5 -> {
                  state = stringAdapter.fromJson(reader) ?: throw unexpectedNull("state", "state",
                      reader)

                  mask0 = mask0 and (0x00000020).inv()
              }
              6 -> {
                  position = intAdapter.fromJson(reader) ?: throw unexpectedNull("position",
                      "position", reader)

                  mask0 = mask0 and (0x00000040).inv()
              }
              7 -> {
                  result = nullableStringAdapter.fromJson(reader)

                  mask0 = mask0 and (0x00000080).inv()
              }
              8 -> {
                  stateEvent = nullableStringAdapter.fromJson(reader)

                  mask0 = mask0 and (0x00000100).inv()
              }
              9 -> {
                  isCircuit = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isCircuit",
                      "is_circuit", reader)

                  mask0 = mask0 and (0x00000200).inv()
              }
              10 -> {
                  linked = nullableBooleanAdapter.fromJson(reader)

                  mask0 = mask0 and (0x00000400).inv()
              }
              11 -> {
                  assessmentId = nullableLongAdapter.fromJson(reader)

                  mask0 = mask0 and (0x00000800).inv()
              }
              12 -> {
                  createdAt = nullableStringAdapter.fromJson(reader)

                  mask0 = mask0 and (0x00001000).inv()
              }
              13 -> {
                  selectedExercises = selectedExercisesListAdapter.fromJson(reader)

                  mask0 = mask0 and (0x00002000).inv()
              }
              14 -> {
                  attachments = attachmentsListAdapter.fromJson(reader)

                  mask0 = mask0 and (0x00004000).inv()
              }
          }
      }
      reader.endObject()
      // Equal only when bits 0 to 14 are all cleared. Example: every key but attachments present
      // leaves 0x4000 set, giving 0xFFFFC000, so the reflective branch runs. In the direct branch
      // the !! and casts hold because a required field's bit is cleared only after a non-null
      // value is stored.
      return if (mask0 == 0xFFFF8000.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          WorkoutItemDto(
              id = id!!,
              workoutId = workoutId!!,
              exerciseId = exerciseId,
              name = name as String,
              info = info,
              state = state as String,
              position = position!!,
              result = result,
              stateEvent = stateEvent,
              isCircuit = isCircuit!!,
              linked = linked,
              assessmentId = assessmentId,
              createdAt = createdAt,
              selectedExercises = selectedExercises,
              attachments = attachments
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          val localConstructor: Constructor<WorkoutItemDto> = this.constructorCache ?:
              WorkoutItemDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                  Long::class.javaPrimitiveType, Long::class.javaObjectType, String::class.java,
                  String::class.java, String::class.java, Int::class.javaPrimitiveType,
                  String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                  Boolean::class.javaObjectType, Long::class.javaObjectType, String::class.java, MutableList::class.java,
                  MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  // The parameter list looked up above must mirror WorkoutItemDto's declaration:
                  // primitive classes for non-null Long, Int and Boolean, boxed classes for
                  // nullable ones, then the Int mask and the marker type; any mismatch makes
                  // getDeclaredConstructor throw NoSuchMethodException.
                  this.constructorCache = it
              }
          // Arguments follow the declared parameter order, then mask0, whose set bits make the
          // defaults constructor use declared defaults instead of the placeholders, then null for
          // the marker parameter.
          localConstructor.newInstance(
              id,
              workoutId,
              exerciseId,
              name,
              info,
              state,
              position,
              result,
              stateEvent,
              isCircuit,
              linked,
              assessmentId,
              createdAt,
              selectedExercises,
              attachments,
              mask0,
              null
          )
      }
  }

  /**
   * Passes every property, null ones included, to its adapter in the same key order as options;
   * whether a null appears in the output follows the writer's serializeNulls setting, and a null
   * value_ throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: WorkoutItemDto?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      longAdapter.toJson(writer, value_.id)
      writer.name("workout_id")
      longAdapter.toJson(writer, value_.workoutId)
      writer.name("exercise_id")
      nullableLongAdapter.toJson(writer, value_.exerciseId)
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("info")
      nullableStringAdapter.toJson(writer, value_.info)
      writer.name("state")
      stringAdapter.toJson(writer, value_.state)
      writer.name("position")
      intAdapter.toJson(writer, value_.position)
      writer.name("result")
      nullableStringAdapter.toJson(writer, value_.result)
      writer.name("state_event")
      nullableStringAdapter.toJson(writer, value_.stateEvent)
      writer.name("is_circuit")
      booleanAdapter.toJson(writer, value_.isCircuit)
      writer.name("linked")
      nullableBooleanAdapter.toJson(writer, value_.linked)
      writer.name("assessment_id")
      nullableLongAdapter.toJson(writer, value_.assessmentId)
      writer.name("created_at")
      nullableStringAdapter.toJson(writer, value_.createdAt)
      writer.name("selected_exercises")
      selectedExercisesListAdapter.toJson(writer, value_.selectedExercises)
      writer.name("attachments")
      attachmentsListAdapter.toJson(writer, value_.attachments)
      writer.endObject()
  }
}
