/*
 * Converts WorkoutsResponse to and from JSON with Moshi, using one delegate adapter per field.
 * fromJson accepts keys in any order and records in a bit mask which of the five fields appeared.
 * When all five appear it calls the constructor directly; otherwise it calls the Kotlin defaults
 * constructor through reflection, so absent fields get their declared defaults. toJson always
 * writes all five keys in declaration order.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class WorkoutsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkoutsResponse>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so this order must stay
   * in step with those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("workouts", "workout_items",
      "exercises", "comments", "meta")

  private val workoutsAdapter: JsonAdapter<List<WorkoutDto>> =
      moshi.adapter(newParameterizedType(List::class.java, WorkoutDto::class.java), emptySet(),
      "workouts")

  private val workoutItemsAdapter: JsonAdapter<List<WorkoutItemDto>> =
      moshi.adapter(newParameterizedType(List::class.java, WorkoutItemDto::class.java), emptySet(),
      "workoutItems")

  private val exercisesAdapter: JsonAdapter<List<ExerciseDto>> =
      moshi.adapter(newParameterizedType(List::class.java, ExerciseDto::class.java), emptySet(),
      "exercises")

  private val commentsAdapter: JsonAdapter<List<CommentDto>> =
      moshi.adapter(newParameterizedType(List::class.java, CommentDto::class.java), emptySet(),
      "comments")

  private val metaAdapter: JsonAdapter<MetaDto?> = moshi.adapter(MetaDto::class.java, emptySet(),
      "meta")

  /**
   * Looked up on the first incomplete object and reused after that; Volatile makes it visible
   * across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<WorkoutsResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WorkoutsResponse").append(')') }

  override fun fromJson(reader: JsonReader): WorkoutsResponse {
    var workouts: List<WorkoutDto>? = null
    var workoutItems: List<WorkoutItemDto>? = null
    var exercises: List<ExerciseDto>? = null
    var comments: List<CommentDto>? = null
    var meta: MetaDto? = null
    // Starts with all bits set, and key i clears bit i, from workouts at bit 0 to meta at bit 4; a
    // bit still set later tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any list throws, unlike an absent key, which falls back to
          // an empty list.
          workouts = workoutsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workouts",
              "workouts", reader)
          mask0 = mask0 and (0xfffffffe.toInt())
        }
        1 -> {
          workoutItems = workoutItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "workoutItems", "workout_items", reader)
          mask0 = mask0 and (0xfffffffd.toInt())
        }
        2 -> {
          exercises = exercisesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exercises",
              "exercises", reader)
          mask0 = mask0 and (0xfffffffb.toInt())
        }
        3 -> {
          comments = commentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comments",
              "comments", reader)
          mask0 = mask0 and (0xfffffff7.toInt())
        }
        4 -> {
          // Meta may be null, so a JSON null is accepted here and still counts as present.
          meta = metaAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffef.toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this only when the low five bits are cleared, meaning every key was seen. An
    // object with just workouts and meta leaves bits 1 to 3 set and takes the reflective branch,
    // which fills the other three lists with empty lists.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WorkoutsResponse(
          workouts = workouts as List<WorkoutDto>,
          workoutItems = workoutItems as List<WorkoutItemDto>,
          exercises = exercises as List<ExerciseDto>,
          comments = comments as List<CommentDto>,
          meta = meta
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WorkoutsResponse> = this.cachedConstructor ?:
          WorkoutsResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          List::class.java, List::class.java, MetaDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // The mask goes in as the extra int argument and null as the marker; list slots that were
      // never read are passed as null and replaced by their defaults.
      return localConstructor.newInstance(
          workouts,
          workoutItems,
          exercises,
          comments,
          meta,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null input throws rather than writing a JSON null; callers that need null output wrap the
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, `value`: WorkoutsResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("workouts")
    workoutsAdapter.toJson(writer, `value`.workouts)
    writer.name("workout_items")
    workoutItemsAdapter.toJson(writer, `value`.workoutItems)
    writer.name("exercises")
    exercisesAdapter.toJson(writer, `value`.exercises)
    writer.name("comments")
    commentsAdapter.toJson(writer, `value`.comments)
    writer.name("meta")
    metaAdapter.toJson(writer, `value`.meta)
    writer.endObject()
  }
}
