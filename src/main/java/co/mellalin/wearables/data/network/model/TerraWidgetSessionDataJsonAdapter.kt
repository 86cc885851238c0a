/*
 * Converts TerraWidgetSessionData to and from a JSON object with url and expires_at keys, using
 * one String adapter. Absent, null or unknown keys never cause an error, and toJson writes both
 * keys in that order.
 */
package co.mellalin.wearables.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TerraWidgetSessionDataJsonAdapter(moshi: Moshi) : JsonAdapter<TerraWidgetSessionData>() {
    override fun fromJson(jsonReader: JsonReader): TerraWidgetSessionData {
        var terraWidgetUrl: String? = null
        var urlExpirationDate: String? = null
        jsonReader.beginObject()

        while (jsonReader.hasNext()) {
            // Branch 0 is url and branch 1 is expires_at because that is their order in options; a
            // repeated key overwrites the earlier value.
            when (jsonReader.selectName(options)) {
                0 -> terraWidgetUrl = stringAdapter.fromJson(jsonReader)
                1 -> urlExpirationDate = stringAdapter.fromJson(jsonReader)
                -1 -> {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }

        jsonReader.endObject()
        // Example: {"url":"x","extra":1} yields url x and a null expiry, with the extra key
        // skipped.
        return TerraWidgetSessionData(terraWidgetUrl, urlExpirationDate)
    }

    override fun toJson(jsonWriter: JsonWriter, value_: TerraWidgetSessionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("url")
        stringAdapter.toJson(jsonWriter, value_.terraWidgetUrl)
        jsonWriter.name("expires_at")
        stringAdapter.toJson(jsonWriter, value_.urlExpirationDate)
        jsonWriter.endObject()
    }

    override fun toString(): String {
        // 44 equals 21 prefix characters, 22 for the type name and 1 for the closing parenthesis.
        val capacity = 44
        return java.lang.StringBuilder(capacity).append("GeneratedJsonAdapter(").append("TerraWidgetSessionData")
                .append(')').toString()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("url", "expires_at")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "terraWidgetUrl")
}
