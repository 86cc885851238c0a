package co.mellalin.workouts.data

import em.JsonAdapter
import em.JsonReader
import em.JsonWriter
import em.Moshi
import gm.MoshiUtil.missingProperty
import gm.MoshiUtil.unexpectedNull

class WorkoutStatusRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutStatusRequest>() {
  /**
   * The expected shape is {"workout":{"state":…,"state_event":…}}.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("workout")

  private val workoutStateAdapter: JsonAdapter<WorkoutStateChangeDto> =
      moshi.adapter<WorkoutStateChangeDto>(WorkoutStateChangeDto::class.java, emptySet(),
      "workoutState")

  /**
   * Capacity 42 is 21 for the prefix, 20 for the type name and 1 for ')'.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WorkoutStatusRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): WorkoutStatusRequest {
      var workoutState: WorkoutStateChangeDto? = null

      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
              // A null "workout" value throws here. An absent one throws when the request is built
              // below.
              0 -> workoutState = workoutStateAdapter.fromJson(reader) ?: throw
                  unexpectedNull("workoutState", "workout", reader)
          }
      }
      reader.endObject()
      return WorkoutStatusRequest(
          workoutState = workoutState ?: throw missingProperty("workoutState", "workout", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: WorkoutStatusRequest?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("workout")
      workoutStateAdapter.toJson(writer, value_.workoutState)
      writer.endObject()
  }
}
