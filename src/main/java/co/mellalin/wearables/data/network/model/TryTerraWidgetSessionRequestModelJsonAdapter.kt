/*
 * Reads and writes TryTerraWidgetSessionRequestModel as a JSON object with four required string
 * keys, all handled by one String adapter obtained from Moshi. fromJson collects each key into a
 * nullable local and skips unknown keys. An explicit JSON null fails at once with unexpectedNull,
 * while a missing key fails only after the object closes, with missingProperty. A key repeated in
 * the input keeps its last value, and toJson writes the four keys in a fixed order.
 */
package co.mellalin.wearables.data.network.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TryTerraWidgetSessionRequestModelJsonAdapter(moshi: Moshi):
        JsonAdapter<TryTerraWidgetSessionRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("auth_failure_redirect_url",
            "auth_success_redirect_url", "providers", "reference_id")

    /**
     * One String adapter is shared by all four fields because they have the same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "authFailureRedirectUrl")

    public override fun fromJson(reader: JsonReader): TryTerraWidgetSessionRequestModel {
        var authFailureRedirectUrl: String? = null
        var authSuccessRedirectUrl: String? = null
        var providers: String? = null
        var referenceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order of names in options: 0 auth_failure_redirect_url, 1
            // auth_success_redirect_url, 2 providers, 3 reference_id. Reordering either list
            // without the other would store values in the wrong fields.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The String adapter returns null for a JSON null, and that null becomes an error
                // naming both the Kotlin property and the JSON key.
                0 -> authFailureRedirectUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("authFailureRedirectUrl", "auth_failure_redirect_url", reader)
                1 -> authSuccessRedirectUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("authSuccessRedirectUrl", "auth_success_redirect_url", reader)
                2 -> providers = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("providers",
                        "providers", reader)
                3 -> referenceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referenceId",
                        "reference_id", reader)
                else -> Unit
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared. For example, an object
        // with only providers and reference_id fails on authFailureRedirectUrl, the first check
        // evaluated.
        return TryTerraWidgetSessionRequestModel(
                authFailureRedirectUrl = authFailureRedirectUrl ?: throw
                        Util.missingProperty("authFailureRedirectUrl", "auth_failure_redirect_url", reader),
                authSuccessRedirectUrl = authSuccessRedirectUrl ?: throw
                        Util.missingProperty("authSuccessRedirectUrl", "auth_success_redirect_url", reader),
                providers = providers ?: throw Util.missingProperty("providers", "providers", reader),
                referenceId = referenceId ?: throw Util.missingProperty("referenceId", "reference_id", reader))
    }

    public override fun toJson(writer: JsonWriter, value: TryTerraWidgetSessionRequestModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("auth_failure_redirect_url")
        stringAdapter.toJson(writer, value.authFailureRedirectUrl)
        writer.name("auth_success_redirect_url")
        stringAdapter.toJson(writer, value.authSuccessRedirectUrl)
        writer.name("providers")
        stringAdapter.toJson(writer, value.providers)
        writer.name("reference_id")
        stringAdapter.toJson(writer, value.referenceId)
        writer.endObject()
    }

    public override
            /**
             * The capacity of 55 is 21 for the prefix, 33 for the type name and 1 for the
             * parenthesis.
             */
            fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("TryTerraWidgetSessionRequestModel").append(')')
    }
}
