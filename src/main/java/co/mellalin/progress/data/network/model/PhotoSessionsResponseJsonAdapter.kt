/*
 * Converts PhotoSessionsResponse using a parameterized list adapter and a presence mask. An absent
 * photo_sessions key falls back to the declared empty-list default through a reflected
 * constructor, while an explicit null is rejected. toJson always writes the key.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class PhotoSessionsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PhotoSessionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("photo_sessions")

    /**
     * The list type is built at runtime with Types so Moshi can look up an adapter for lists of
     * IxriVelDto.
     */
    private val photoSessionsAdapter: JsonAdapter<MutableList<IxriVelDto>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, IxriVelDto::class.java), emptySet(), "PhotoSessions")
    @Volatile
    private var constructorRef: Constructor<PhotoSessionsResponse>? = null

    override fun fromJson(reader: JsonReader): PhotoSessionsResponse {
        var photoSessions: MutableList<IxriVelDto>? = null
        // Bit 0 stays set until photo_sessions is read; -1 means every default is still pending.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list throws at once; only a real array clears bit 0.
                0 -> { photoSessions = photoSessionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("PhotoSessions", "photo_sessions", reader); mask0 = mask0 and 1.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Reading the key turns -1 into -2, so the direct constructor receives the parsed list.
        return if (mask0 == -2) {
            PhotoSessionsResponse(photoSessions as List<IxriVelDto>)
        } else {
            // Defaults constructor generated for the missing properties
            val ctor = constructorRef ?: PhotoSessionsResponse::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply { constructorRef = this }
            // With mask0 at -1 the defaults constructor ignores the null list argument and uses
            // listOf().
            ctor.newInstance(photoSessions, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PhotoSessionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photo_sessions")
        // The adapter is typed for MutableList, so the stored list is copied into one before
        // writing.
        photoSessionsAdapter.toJson(writer, value.PhotoSessions.toMutableList())
        writer.endObject()
    }

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(PhotoSessionsResponse)") }
}
