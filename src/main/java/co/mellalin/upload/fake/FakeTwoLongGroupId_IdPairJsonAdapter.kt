/*
 * Reads and writes FakeTwoLongGroupId.IdPair as a JSON object with keys primary and secondary,
 * both handled by one Long adapter. Both values are required and neither has a default, so there
 * is no mask or reflective constructor. A JSON null throws unexpectedNull as it is read. A missing
 * key throws missingProperty once the object ends.
 */
package co.mellalin.upload.fake

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class FakeTwoLongGroupId_IdPairJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FakeTwoLongGroupId.IdPair>() {
  private val options: JsonReader.Options = JsonReader.Options.of("primary", "secondary")

  /**
   * One adapter serves both keys because both properties are primitive longs.
   */
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "primaryId")

  override fun fromJson(reader: JsonReader): FakeTwoLongGroupId.IdPair {
    // Nullable locals let null mark a key that never appeared.
    var primaryId: Long? = null
    var secondaryId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name both the property primaryId and the JSON key primary.
        0 -> primaryId = longAdapter.fromJson(reader) ?: throw unexpectedNull("primaryId",
            "primary", reader)

        1 -> secondaryId = longAdapter.fromJson(reader) ?: throw unexpectedNull("secondaryId",
            "secondary", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked only after endObject, so a key counts as missing only once the whole object has been
    // read.
    return FakeTwoLongGroupId.IdPair(
      primaryId = primaryId ?: throw missingProperty("primaryId", "primary", reader),
      secondaryId = secondaryId ?: throw missingProperty("secondaryId", "secondary", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: FakeTwoLongGroupId.IdPair?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("primary")
    longAdapter.toJson(writer, value.primaryId)
    writer.name("secondary")
    longAdapter.toJson(writer, value.secondaryId)
    writer.endObject()
  }

  /**
   * 47 is the exact length of GeneratedJsonAdapter(FakeTwoLongGroupId.IdPair): 21 + 25 + 1.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("FakeTwoLongGroupId.IdPair").append(')') }
}
