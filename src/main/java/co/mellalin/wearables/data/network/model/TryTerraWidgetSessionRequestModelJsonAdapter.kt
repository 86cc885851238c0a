package co.mellalin.wearables.data.network.model

import io.sentry.f3_2
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiutil.MoshiUtil

public class TryTerraWidgetSessionRequestModelJsonAdapter(moshi: Moshi):
        JsonAdapter<TryTerraWidgetSessionRequestModel>() {
    /**
     * Branch indexes 0 to 3 in fromJson follow this order. Reordering the names would route values
     * into the wrong fields.
     */
    private val options: f3_2 = f3_2.n("auth_failure_redirect_url",
            "auth_success_redirect_url", "providers", "reference_id")

    /**
     * One String adapter serves all four fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(),
            "authFailureRedirectUrl")

    public override fun fromJson(reader: JsonReader): TryTerraWidgetSessionRequestModel {
        var authFailureRedirectUrl: String? = null
        var authSuccessRedirectUrl: String? = null
        var providers: String? = null
        var referenceId: String? = null
        reader.f()
        // A repeated key overwrites the earlier value, so the last one wins. Names outside options
        // go to the -1 branch and leave every field untouched.
        while (reader.k()) {
            when (reader.e0(options)) {
                -1 -> {
                    reader.h0()
                    reader.i0()
                }
                // An explicit JSON null for any of the four fields throws at once. The error names
                // both the Kotlin property and the JSON key.
                0 -> authFailureRedirectUrl = stringAdapter.fromJson(reader) ?: throw
                        MoshiUtil.unexpectedNull("authFailureRedirectUrl", "auth_failure_redirect_url", reader)
                1 -> authSuccessRedirectUrl = stringAdapter.fromJson(reader) ?: throw
                        MoshiUtil.unexpectedNull("authSuccessRedirectUrl", "auth_success_redirect_url", reader)
                2 -> providers = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("providers",
                        "providers", reader)
                3 -> referenceId = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("referenceId",
                        "reference_id", reader)
                else -> Unit
            }
        }
        reader.i()
        // A key that never appeared is still null here, so missingProperty throws only after the
        // whole object has been read.
        return TryTerraWidgetSessionRequestModel(
                authFailureRedirectUrl = authFailureRedirectUrl ?: throw
                        MoshiUtil.missingProperty("authFailureRedirectUrl", "auth_failure_redirect_url", reader),
                authSuccessRedirectUrl = authSuccessRedirectUrl ?: throw
                        MoshiUtil.missingProperty("authSuccessRedirectUrl", "auth_success_redirect_url", reader),
                providers = providers ?: throw MoshiUtil.missingProperty("providers", "providers", reader),
                referenceId = referenceId ?: throw MoshiUtil.missingProperty("referenceId", "reference_id", reader))
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, value: TryTerraWidgetSessionRequestModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.i("auth_failure_redirect_url")
        stringAdapter.toJson(writer, value.authFailureRedirectUrl)
        writer.i("auth_success_redirect_url")
        stringAdapter.toJson(writer, value.authSuccessRedirectUrl)
        writer.i("providers")
        stringAdapter.toJson(writer, value.providers)
        writer.i("reference_id")
        stringAdapter.toJson(writer, value.referenceId)
        writer.h()
    }

    public override
            /**
             * 55 is the exact length: 21 for the prefix, 33 for the name and 1 for the paren.
             */
            fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("TryTerraWidgetSessionRequestModel").append(')')
    }
}
