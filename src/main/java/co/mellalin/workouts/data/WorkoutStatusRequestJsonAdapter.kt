/*
 * Converts WorkoutStatusRequest to and from a JSON object with a single required key, workout,
 * whose value is handled by Moshi's adapter for WorkoutStateChangeDto. Unknown keys are skipped,
 * and a missing or null workout value throws.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class WorkoutStatusRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutStatusRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("workout")

  /**
   * Looked up from Moshi, so the nested object is parsed and written by whatever adapter Moshi
   * holds for WorkoutStateChangeDto.
   */
  private val workoutStateAdapter: JsonAdapter<WorkoutStateChangeDto> =
      moshi.adapter<WorkoutStateChangeDto>(WorkoutStateChangeDto::class.java, emptySet(),
      "workoutState")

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
              0 -> workoutState = workoutStateAdapter.fromJson(reader) ?: throw
                  unexpectedNull("workoutState", "workout", reader)
          }
      }
      reader.endObject()
      // Example: {"workout":null} throws at unexpectedNull during the loop, while {} passes the
      // loop and throws missingProperty here.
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
