/*
 * Serializes the request envelope, delegating the nested model to its own adapter and requiring
 * photo_session to be present and non-null.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhotoSessionsRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PhotoSessionsRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("photo_session")

    private val ixriVelAdapter: JsonAdapter<IxriVelRequestModel> = moshi.adapter(IxriVelRequestModel::class.java, emptySet(), "ixriVel")

    override fun fromJson(reader: JsonReader): PhotoSessionsRequestModel {
        var ixriVel: IxriVelRequestModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the response wrapper, a null photo_session is an error here because the
                // property is non-nullable.
                0 -> ixriVel = ixriVelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ixriVel", "photo_session", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Reached only after the whole object is consumed, so an empty object throws
        // missingProperty naming photo_session.
        return PhotoSessionsRequestModel(ixriVel = ixriVel ?: throw Util.missingProperty("ixriVel", "photo_session", reader))
    }

    override fun toJson(writer: JsonWriter, value: PhotoSessionsRequestModel?) {
        // Nulls are refused; callers with a possibly null envelope need nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photo_session")
        // The nested object is written by the IxriVelRequestModel adapter taken from the
        // Moshi instance.
        ixriVelAdapter.toJson(writer, value.ixriVel)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(PhotoSessionsRequestModel)") }
}
