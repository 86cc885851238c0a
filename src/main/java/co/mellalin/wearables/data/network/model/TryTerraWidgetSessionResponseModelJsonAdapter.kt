/*
 * Maps TryTerraWidgetSessionResponseModel to and from a JSON object whose only recognised key is
 * "url". fromJson skips any other key and leaves terraWidgetUrl null when "url" is missing or JSON
 * null, so neither case is an error. toJson always names "url" and writes the nullable string
 * through the String adapter.
 */
package co.mellalin.wearables.data.network.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TryTerraWidgetSessionResponseModelJsonAdapter(moshi: Moshi):
        JsonAdapter<TryTerraWidgetSessionResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "terraWidgetUrl")

    public override fun fromJson(reader: JsonReader): TryTerraWidgetSessionResponseModel {
        var terraWidgetUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // No unexpectedNull check follows because terraWidgetUrl is nullable, unlike the
                // request model's fields.
                0 -> terraWidgetUrl = stringAdapter.fromJson(reader)
                else -> Unit
            }
        }
        reader.endObject()
        return TryTerraWidgetSessionResponseModel(
                terraWidgetUrl = terraWidgetUrl)
    }

    public override fun toJson(writer: JsonWriter, value: TryTerraWidgetSessionResponseModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.terraWidgetUrl)
        writer.endObject()
    }

    public override
            /**
             * The capacity of 56 is 21 for the prefix, 34 for the type name and 1 for the
             * parenthesis.
             */
            fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("TryTerraWidgetSessionResponseModel").append(')')
    }
}
