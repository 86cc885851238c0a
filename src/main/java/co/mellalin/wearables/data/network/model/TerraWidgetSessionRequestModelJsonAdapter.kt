/*
 * Converts TerraWidgetSessionRequestModel to and from a JSON object whose three string keys are
 * all required. fromJson rejects a key that is present but null as soon as it is read. After the
 * object closes, it rejects any key that never appeared, so it returns only with all three values
 * set. toJson writes the keys in a fixed order.
 */
package co.mellalin.wearables.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TerraWidgetSessionRequestModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<TerraWidgetSessionRequestModel>() {
    override fun fromJson(jsonReader: JsonReader): TerraWidgetSessionRequestModel {
        var failureRedirectUrl: String? = null
        var successRedirectUrl: String? = null
        var providers: String? = null
        jsonReader.beginObject()

        while (jsonReader.hasNext()) {
            // Branch indexes follow the name order in options, and a repeated key overwrites its
            // earlier value; an unknown key gives -1 and is skipped with its value.
            when (jsonReader.selectName(options)) {
                0 -> {
                    failureRedirectUrl = stringAdapter.fromJson(jsonReader)
                    // An explicit JSON null fails here with unexpectedNull, before the rest of the
                    // object is read.
                    if (failureRedirectUrl == null) {
                        throw Util.unexpectedNull("failureRedirectUrl", "failure_redirect_url",
                                jsonReader)
                    }
                }

                1 -> {
                    successRedirectUrl = stringAdapter.fromJson(jsonReader)
                    if (successRedirectUrl == null) {
                        throw Util.unexpectedNull("successRedirectUrl", "success_redirect_url",
                                jsonReader)
                    }
                }

                2 -> {
                    providers = stringAdapter.fromJson(jsonReader)
                    if (providers == null) {
                        throw Util.unexpectedNull("providers", "providers", jsonReader)
                    }
                }

                -1 -> {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }

        jsonReader.endObject()
        // The checks run in declaration order, so only the first absent key is reported:
        // {"providers":"p"} fails for failure_redirect_url even though success_redirect_url is
        // also missing.
        when {
            failureRedirectUrl == null -> {
                throw Util.missingProperty("failureRedirectUrl", "failure_redirect_url", jsonReader)
            }

            successRedirectUrl == null -> {
                throw Util.missingProperty("successRedirectUrl", "success_redirect_url", jsonReader)
            }

            providers == null -> {
                throw Util.missingProperty("providers", "providers", jsonReader)
            }

            else -> return TerraWidgetSessionRequestModel(failureRedirectUrl, successRedirectUrl, providers)
        }
    }

    override fun toJson(jsonWriter: JsonWriter, value_: TerraWidgetSessionRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("failure_redirect_url")
        stringAdapter.toJson(jsonWriter, value_.failureRedirectUrl)
        jsonWriter.name("success_redirect_url")
        stringAdapter.toJson(jsonWriter, value_.successRedirectUrl)
        jsonWriter.name("providers")
        stringAdapter.toJson(jsonWriter, value_.providers)
        jsonWriter.endObject()
    }

    override fun toString(): String {
        // 52 is 21 prefix characters, 30 for the type name and 1 for the closing parenthesis.
        val capacity = 52
        return java.lang.StringBuilder(capacity).append("GeneratedJsonAdapter(")
                .append("TerraWidgetSessionRequestModel").append(')').toString()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("failure_redirect_url",
            "success_redirect_url", "providers")
    /**
     * One String adapter reads and writes all three keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "failureRedirectUrl")
}
