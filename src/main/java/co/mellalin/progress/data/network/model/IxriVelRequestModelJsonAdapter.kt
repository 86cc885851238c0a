/*
 * Converts IxriVelRequestModel to and from JSON by hand, streaming one object's keys and handing
 * each value to a Moshi adapter fetched once in the constructor. fromJson gathers fields into
 * nullable locals, then builds the model after the whole object is read, so missing required keys
 * surface only at the end. toJson always writes all five keys in a fixed order.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IxriVelRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<IxriVelRequestModel>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson, so
     * reordering them means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_id", "front_image", "side_image", "rear_image", "taken_on")

    private val clientIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "clientId")

    /**
     * One nullable adapter serves all three image fields, so a JSON null for any image is kept as
     * null rather than rejected.
     */
    private val imageAdapter: JsonAdapter<IxriVelImageModel?> = moshi.adapter(IxriVelImageModel::class.java, emptySet(), "frontImage")

    private val takenOnAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "takenOn")

    override fun fromJson(reader: JsonReader): IxriVelRequestModel {
        var clientId: Long? = null
        var frontImage: IxriVelImageModel? = null
        var sideImage: IxriVelImageModel? = null
        var rearImage: IxriVelImageModel? = null
        var takenOn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails at once here, while a key that never
                // appears fails later in the constructor call.
                0 -> clientId = clientIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "client_id", reader)
                1 -> frontImage = imageAdapter.fromJson(reader)
                2 -> sideImage = imageAdapter.fromJson(reader)
                3 -> rearImage = imageAdapter.fromJson(reader)
                4 -> takenOn = takenOnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("takenOn", "taken_on", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // The constructor runs only after endObject, so an object with only taken_on reaches this
        // point and throws missingProperty for client_id.
        return IxriVelRequestModel(
            clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
            frontImage = frontImage,
            sideImage = sideImage,
            rearImage = rearImage,
            takenOn = takenOn ?: throw Util.missingProperty("takenOn", "taken_on", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: IxriVelRequestModel?) {
        if (value == null) {
            // Nulls are rejected rather than written, so callers that may hold a null model must
            // wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id"); clientIdAdapter.toJson(writer, value.clientId)
        writer.name("front_image"); imageAdapter.toJson(writer, value.frontImage)
        writer.name("side_image"); imageAdapter.toJson(writer, value.sideImage)
        writer.name("rear_image"); imageAdapter.toJson(writer, value.rearImage)
        writer.name("taken_on"); takenOnAdapter.toJson(writer, value.takenOn)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(IxriVelRequestModel)") }
}
