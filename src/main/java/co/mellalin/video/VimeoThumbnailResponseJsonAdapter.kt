/*
 * Converts VimeoThumbnailResponse to and from a JSON object keyed total, page, per_page, paging
 * and data. fromJson reads the keys in any order and notes each one seen in a bit mask. It builds
 * the result through the plain constructor when all five keys arrived. When any key is absent, it
 * uses a reflected defaults constructor that is looked up once and cached. toJson always writes
 * all five keys in one fixed order.
 */
package co.mellalin.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VimeoThumbnailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VimeoThumbnailResponse>() {
    override fun fromJson(jsonReader: JsonReader): VimeoThumbnailResponse {
        // One bit per property, cleared when it is read; -32 means all five were present.
        var mask = -1
        // When a count key is absent, this 0 is still passed, but its bit stays set, so the
        // defaults constructor uses the property's default instead.
        var total: Int? = 0
        var page: Int? = 0
        jsonReader.beginObject()
        var perPage: Int? = 0
        var paging: VimeoPerPageDto? = null
        var data: List<VimeoDataDto>? = null

        while (jsonReader.hasNext()) {
            // selectName returns the key's position in options, so the branch numbers must follow
            // the order of names in options; an unknown key gives -1.
            when (jsonReader.selectName(options)) {
                0 -> {
                    total = intAdapter.fromJson(jsonReader)
                    if (total == null) {
                        throw Util.unexpectedNull("total", "total", jsonReader)
                    }

                    mask = mask and -2
                }

                1 -> {
                    page = intAdapter.fromJson(jsonReader)
                    if (page == null) {
                        throw Util.unexpectedNull("page", "page", jsonReader)
                    }

                    mask = mask and -3
                }

                2 -> {
                    perPage = intAdapter.fromJson(jsonReader)
                    if (perPage == null) {
                        throw Util.unexpectedNull("perPage", "per_page", jsonReader)
                    }

                    mask = mask and -5
                }

                3 -> {
                    // paging is nullable, so an explicit JSON null is accepted and clears bit 3,
                    // which leaves paging null rather than defaulted.
                    paging = pagingAdapter.fromJson(jsonReader)
                    mask = mask and -9
                }

                4 -> {
                    data = dataAdapter.fromJson(jsonReader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", jsonReader)
                    }

                    mask = mask and -17
                }

                -1 -> {
                    // An unknown key is dropped together with its whole value, nested objects
                    // included.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }

        jsonReader.endObject()
        // Example: a body without paging clears only bits 0, 1, 2 and 4, leaving mask -24 instead
        // of -32, so the defaults path is taken.
        return if (mask == -32) {
            VimeoThumbnailResponse(total!!, page!!, perPage!!, paging, data!!)
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor = constructor ?: VimeoThumbnailResponse::class.java.getDeclaredConstructor(
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    VimeoPerPageDto::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The constructor is cached in the volatile field so reflection runs once;
                // concurrent first calls may each look it up and store the same constructor.
                constructor = it
            }

            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(total, page, perPage, paging, data, mask, null)
        }
    }

    override fun toJson(jsonWriter: JsonWriter, value_: VimeoThumbnailResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("total")
        intAdapter.toJson(jsonWriter, value_.total)
        jsonWriter.name("page")
        intAdapter.toJson(jsonWriter, value_.page)
        jsonWriter.name("per_page")
        intAdapter.toJson(jsonWriter, value_.perPage)
        jsonWriter.name("paging")
        pagingAdapter.toJson(jsonWriter, value_.paging)
        jsonWriter.name("data")
        dataAdapter.toJson(jsonWriter, value_.data)
        jsonWriter.endObject()
    }

    override fun toString(): String {
        // 44 is the exact result length: 21 for the prefix, 22 for the type name and 1 for the
        // closing parenthesis.
        val capacity = 44
        return StringBuilder(capacity).append("GeneratedJsonAdapter(").append("VimeoThumbnailResponse").append(')').toString()
    }

    private val intAdapter: JsonAdapter<Int>
    private val pagingAdapter: JsonAdapter<VimeoPerPageDto>
    private val dataAdapter: JsonAdapter<List<VimeoDataDto>>
    private val options: JsonReader.Options = JsonReader.Options.of("total", "page", "per_page", "paging", "data")

    @Volatile
    private var constructor: Constructor<VimeoThumbnailResponse>? = null

    init {
        // This one Int adapter serves total, page and per_page.
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "total")
        pagingAdapter = moshi.adapter(VimeoPerPageDto::class.java, emptySet<Annotation>(), "paging")
        dataAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, VimeoDataDto::class.java), emptySet<Annotation>(), "data")
    }
}
