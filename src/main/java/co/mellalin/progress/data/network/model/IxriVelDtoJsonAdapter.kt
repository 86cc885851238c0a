/*
 * Reads and writes IxriVelDto as a JSON object with six optional keys, recording in a bitmask
 * which keys appeared. When all six appear it calls the constructor directly. Otherwise it calls,
 * by reflection, the constructor form that also takes the mask and a marker, so absent properties
 * take their Kotlin defaults. That reflected constructor is looked up once and then kept in a
 * field.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IxriVelDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IxriVelDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "client_id",
      "front_image_id", "side_image_id", "rear_image_id", "taken_on")

  /**
   * One boxed Long adapter serves all five id keys and returns JSON null as null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "takenOn")

  @Volatile
  private var constructorRef: Constructor<IxriVelDto>? = null

  /**
   * Capacity 37 is the length of "GeneratedJsonAdapter(IxriVelDto)": 21 + 15 + 1.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("IxriVelDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): IxriVelDto {
    var id: Long? = null
    var clientId: Long? = null
    var frontImageId: Long? = null
    var sideImageId: Long? = null
    var rearImageId: Long? = null
    var takenOn: String? = null
    // -1 has every bit set. Bit n is cleared when the key at options index n is read, even if its
    // value is null, so a bit left set marks an absent key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0b1111_1111_1111_1111_1111_1111_1111_1110.toInt()
        }
        1 -> {
          clientId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0b1111_1111_1111_1111_1111_1111_1111_1101.toInt()
        }
        2 -> {
          frontImageId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0b1111_1111_1111_1111_1111_1111_1111_1011.toInt()
        }
        3 -> {
          sideImageId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0b1111_1111_1111_1111_1111_1111_1111_0111.toInt()
        }
        4 -> {
          rearImageId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0b1111_1111_1111_1111_1111_1111_1110_1111.toInt()
        }
        5 -> {
          takenOn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b1111_1111_1111_1111_1111_1111_1101_1111.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constant is -64, with only bits 0 to 5 cleared, meaning all six keys were present.
    // Example: JSON holding just id and taken_on clears bits 0 and 5, leaving low bits 011110. The
    // else branch then runs, and the four image and client ids take their defaults.
    return if (mask0 == 0b1111_1111_1111_1111_1111_1111_1100_0000.toInt()) {
      IxriVelDto(
          id = id,
          clientId = clientId,
          frontImageId = frontImageId,
          sideImageId = sideImageId,
          rearImageId = rearImageId,
          takenOn = takenOn,
      )
    } else {
      val localConstructorRef = constructorRef
      val constructor = if (localConstructorRef == null) {
          // The parameter list is the six property types, an Int for the mask, then the marker
          // type; the trailing null in newInstance fills the marker slot.
          val newConstructor = IxriVelDto::class.java.getDeclaredConstructor(Long::class.javaObjectType,
              Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
              Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          this.constructorRef = newConstructor
          newConstructor
      } else localConstructorRef
      constructor.newInstance(id, clientId, frontImageId, sideImageId, rearImageId, takenOn,
          mask0, null)
    }
  }

  /**
   * Every key is written on each call. A null property becomes a JSON null, which the writer may
   * drop depending on its serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, `value`: IxriVelDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value.id)
    writer.name("client_id")
    nullableLongAdapter.toJson(writer, value.clientId)
    writer.name("front_image_id")
    nullableLongAdapter.toJson(writer, value.frontImageId)
    writer.name("side_image_id")
    nullableLongAdapter.toJson(writer, value.sideImageId)
    writer.name("rear_image_id")
    nullableLongAdapter.toJson(writer, value.rearImageId)
    writer.name("taken_on")
    nullableStringAdapter.toJson(writer, value.takenOn)
    writer.endObject()
  }
}
