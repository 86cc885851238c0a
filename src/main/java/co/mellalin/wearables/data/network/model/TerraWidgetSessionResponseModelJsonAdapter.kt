/*
 * Converts between a JSON object with a single "data" key and TerraWidgetSessionResponseModel, and
 * hands the nested value to an adapter Moshi supplies for TerraWidgetSessionData. fromJson walks
 * the object's keys, keeps the last "data" value it sees and skips every other key. It builds the
 * model even when "data" is absent, so the field can come out null. toJson always writes the
 * "data" name and passes the field, null or not, to the same delegate.
 */
package co.mellalin.wearables.data.network.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TerraWidgetSessionResponseModelJsonAdapter(moshi: Moshi): JsonAdapter<TerraWidgetSessionResponseModel>() {
    /**
     * Prebuilt Options let selectName return the index of a listed key, 0 for "data", or -1 for
     * any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val terraWidgetSessionDataAdapter: JsonAdapter<TerraWidgetSessionData> =
            moshi.adapter(TerraWidgetSessionData::class.java, emptySet(), "terraWidgetSessionData")

    public override fun fromJson(reader: JsonReader): TerraWidgetSessionResponseModel {
        var terraWidgetSessionData: TerraWidgetSessionData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the unmatched name has not been consumed, so it is skipped before its
                    // value; skipping only the value would leave the reader on the name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> terraWidgetSessionData = terraWidgetSessionDataAdapter.fromJson(reader)
                else -> {  }
            }
        }
        reader.endObject()
        return TerraWidgetSessionResponseModel(
                terraWidgetSessionData = terraWidgetSessionData)
    }

    public override fun toJson(writer: JsonWriter, value: TerraWidgetSessionResponseModel?) {
        if (value == null) {
            // A null model is rejected rather than written as JSON null, and the message points
            // callers to nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        terraWidgetSessionDataAdapter.toJson(writer, value.terraWidgetSessionData)
        writer.endObject()
    }

    /**
     * The capacity of 53 equals the output length: 21 for the prefix, 31 for the type name and 1
     * for the closing parenthesis.
     */
    public override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("TerraWidgetSessionResponseModel").append(')')
    }
}
