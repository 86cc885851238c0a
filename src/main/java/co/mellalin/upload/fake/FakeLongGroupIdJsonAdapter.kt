/*
 * Reads and writes FakeLongGroupId as a JSON object with the single key fakeId. When fakeId is
 * present, bit 0 of a mask is cleared and the plain constructor runs. When it is absent, a
 * mask-taking constructor found by reflection lets the class's default apply. That constructor is
 * looked up once and cached.
 */
package co.mellalin.upload.fake

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class FakeLongGroupIdJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FakeLongGroupId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fakeId")

  private val fakeIdAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "fakeId")

  @Volatile private var cachedConstructor: Constructor<FakeLongGroupId>? = null

  override fun fromJson(reader: JsonReader): FakeLongGroupId {
    // A placeholder only: if fakeId never appears, the mask makes the constructor ignore it and
    // use the default.
    var fakeId: Long = 0
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fakeId = fakeIdAdapter.fromJson(reader) ?: throw unexpectedNull("fakeId", "fakeId",
              reader)
          // -1 and 0xfffffffe gives 0xfffffffe, so the plain-constructor branch is taken; a JSON
          // null for fakeId throws instead.
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffe.toInt()) {
      return FakeLongGroupId(
        fakeId = fakeId,
      )
    } else {
      // Parameters are the long, the int mask and the marker type; with mask still -1, bit 0 is
      // set and fakeId takes its default.
      val localConstructor: Constructor<FakeLongGroupId> = this.cachedConstructor ?:
          FakeLongGroupId::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.cachedConstructor = it }
      return localConstructor.newInstance(fakeId, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: FakeLongGroupId?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fakeId")
    fakeIdAdapter.toJson(writer, value.fakeId)
    writer.endObject()
  }

  /**
   * 37 is the exact length of GeneratedJsonAdapter(FakeLongGroupId): 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FakeLongGroupId").append(')') }
}
