/*
 * Reads and writes IxriVelResponse, using a bit mask to tell an absent photo_session key from an
 * explicit null.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IxriVelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IxriVelResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("photo_session")
    private val ixriVelAdapter: JsonAdapter<IxriVelDto?> = moshi.adapter(IxriVelDto::class.java, emptySet(), "ixriVel")
    /**
     * Caches the reflected defaults constructor once looked up; volatile makes a cached value
     * visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<IxriVelResponse>? = null

    override fun fromJson(reader: JsonReader): IxriVelResponse {
        var ixriVel: IxriVelDto? = null
        // Bit 0 set means photo_session was not seen, so its default must be applied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { ixriVel = ixriVelAdapter.fromJson(reader); mask0 = mask0 and 1.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A present key gives -1 and 1.inv() = -2, taking the plain constructor even when the
        // value was null.
        return if (mask0 == -2) {
            IxriVelResponse(ixriVel)
        } else {
            // Defaults constructor generated for the missing properties
            val ctor = constructorRef ?: IxriVelResponse::class.java.getDeclaredConstructor(IxriVelDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply { constructorRef = this }
            // Here mask0 is still -1, so the defaults constructor uses the declared null default;
            // the marker argument is passed as null.
            ctor.newInstance(ixriVel, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: IxriVelResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photo_session")
        ixriVelAdapter.toJson(writer, value.ixriVel)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(IxriVelResponse)") }
}
