/*
 * Converts MetaResponseModel to and from a JSON object by streaming through a Moshi reader or
 * writer. One shared integer adapter handles all four fields, and the position of each name in the
 * options table decides which field that name fills. Reading needs every key present and non-null,
 * while writing emits all four keys in a fixed order.
 */
package co.mellalin.common.network

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetaResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<MetaResponseModel>() {
  /**
   * Index order here must match the when branches in fromJson, so page is 0 and total_count is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "total_pages", "per_page",
      "total_count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  override fun fromJson(reader: JsonReader): MetaResponseModel {
    var page: Int? = null
    var totalPages: Int? = null
    var perPage: Int? = null
    var totalCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any known key fails at once rather than leaving the field unset.
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
            reader)
        1 -> totalPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPages",
            "total_pages", reader)
        2 -> perPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perPage",
            "per_page", reader)
        3 -> totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
            "total_count", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws here; for example, {"page":1,"per_page":20} fails on
    // totalPages, the first missing argument.
    return MetaResponseModel(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        totalPages = totalPages ?: throw Util.missingProperty("totalPages", "total_pages",
            reader),
        perPage = perPage ?: throw Util.missingProperty("perPage", "per_page", reader),
        totalCount = totalCount ?: throw Util.missingProperty("totalCount", "total_count",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MetaResponseModel?) {
    if (value_ == null) {
      // Null input is rejected, so callers that need null output must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("total_pages")
    intAdapter.toJson(writer, value_.totalPages)
    writer.name("per_page")
    intAdapter.toJson(writer, value_.perPage)
    writer.name("total_count")
    intAdapter.toJson(writer, value_.totalCount)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MetaResponseModel").append(')')
    }
}
