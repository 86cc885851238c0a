/*
 * Reads and writes WearableConnectionsResponseModel by walking the JSON object by hand. Only the
 * "data" key is mapped, through a delegate adapter taken from the Moshi instance, and every other
 * key is skipped. Reading never fails on a missing key, since the property is nullable and starts
 * as null.
 */
package co.mellalin.wearables.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class WearableConnectionsResponseModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WearableConnectionsResponseModel>() {
    /**
     * Index 0 of these options is what selectName returns for "data"; any other key returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<WearableConnectionsData?> =
        moshi.adapter(
            WearableConnectionsData::class.java,
            emptySet(),
            "wearableConnectionsData",
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): WearableConnectionsResponseModel? {
        var wearableConnectionsData: WearableConnectionsData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> wearableConnectionsData = dataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If "data" appears more than once, the last value wins because each match overwrites the
        // local.
        reader.endObject()
        return WearableConnectionsResponseModel(wearableConnectionsData)
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: WearableConnectionsResponseModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.wearableConnectionsData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WearableConnectionsResponseModel)"
}
