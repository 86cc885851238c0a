/*
 * Converts WorkoutItemGroupId to and from a JSON object with the keys id, type and secondaryId,
 * which match the property names. fromJson requires id and uses mask0 to track which of the two
 * defaulted keys arrived. It then chooses between the direct constructor and a cached reflective
 * call to the defaults constructor. toJson writes all three keys in order.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class WorkoutItemGroupIdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutItemGroupId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "secondaryId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "secondaryId")

  @Volatile
  private var constructorCache: Constructor<WorkoutItemGroupId>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WorkoutItemGroupId").append(')')
  }

  override fun fromJson(reader: JsonReader): WorkoutItemGroupId {
      // Unlike the defaulted fields, id starts as null so an absent key can be detected and
      // reported with missingProperty in either constructor branch.
      var id: Long? = null
      var type: String? = null
      var secondaryId: Long? = null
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
                  // id clears no mask bit because it has no default, so bit 0 stays set.
                  id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
              }
              1 -> {
                  type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                      reader)

                  mask0 = mask0 and (0x00000002).inv()
              }
              2 -> {
                  secondaryId = nullableLongAdapter.fromJson(reader)

                  mask0 = mask0 and (0x00000004).inv()
              }
          }
      }
      reader.endObject()
      // 0xFFFFFFF9 is the all-ones mask with only bits 1 and 2 cleared. Example:
      // {"id":5,"type":"X"} clears only bit 1, giving 0xFFFFFFFD, so the reflective branch fills
      // in secondaryId's default; adding "secondaryId":null gives 0xFFFFFFF9 and the direct call.
      return if (mask0 == 0xFFFFFFF9.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          WorkoutItemGroupId(
              id = id ?: throw missingProperty("id", "id", reader),
              type = type as String,
              secondaryId = secondaryId
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          val localConstructor: Constructor<WorkoutItemGroupId> = this.constructorCache ?:
              WorkoutItemGroupId::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                  String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorCache = it
              }
          // The mask makes the defaults constructor use the declared default for each set bit of a
          // defaulted parameter, here "WORKOUT_ITEM" for a missing type and null for a missing
          // secondaryId; the trailing null fills the marker parameter.
          localConstructor.newInstance(
              id ?: throw missingProperty("id", "id", reader),
              type,
              secondaryId,
              mask0,
              null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: WorkoutItemGroupId?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      longAdapter.toJson(writer, value_.id)
      writer.name("type")
      stringAdapter.toJson(writer, value_.type)
      writer.name("secondaryId")
      nullableLongAdapter.toJson(writer, value_.secondaryId)
      writer.endObject()
  }
}
