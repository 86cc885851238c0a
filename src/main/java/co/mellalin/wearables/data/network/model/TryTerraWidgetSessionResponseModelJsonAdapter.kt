package co.mellalin.wearables.data.network.model

import io.sentry.f3_2
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

public class TryTerraWidgetSessionResponseModelJsonAdapter(moshi: Moshi):
        JsonAdapter<TryTerraWidgetSessionResponseModel>() {
    private val options: f3_2 = f3_2.n("url")

    private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(),
            "terraWidgetUrl")

    public override fun fromJson(reader: JsonReader): TryTerraWidgetSessionResponseModel {
        var terraWidgetUrl: String? = null
        reader.f()
        while (reader.k()) {
            // Names outside options go to the -1 branch. A repeated "url" key keeps its last
            // value.
            when (reader.e0(options)) {
                -1 -> {
                    reader.h0()
                    reader.i0()
                }
                // There is no null check, so JSON null and a missing "url" both give a null
                // terraWidgetUrl, never an error.
                0 -> terraWidgetUrl = stringAdapter.fromJson(reader)
                else -> Unit
            }
        }
        reader.i()
        return TryTerraWidgetSessionResponseModel(
                terraWidgetUrl = terraWidgetUrl)
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, value: TryTerraWidgetSessionResponseModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.i("url")
        stringAdapter.toJson(writer, value.terraWidgetUrl)
        writer.h()
    }

    public override
            /**
             * 56 is the exact length: 21 for the prefix, 34 for the name and 1 for the paren.
             */
            fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("TryTerraWidgetSessionResponseModel").append(')')
    }
}
