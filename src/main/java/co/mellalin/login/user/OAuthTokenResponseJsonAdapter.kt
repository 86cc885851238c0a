/*
 * Reads and writes OAuthTokenResponse as a JSON object with the keys access_token, token_type and
 * user_id, all of them required. fromJson collects each value by the index that selectName returns
 * for options and ignores unknown keys. It throws when a value is null or when a key never
 * appears. toJson writes the three keys in the same order. The private adapters are declared after
 * the methods but are initialized during construction, before any call can reach them.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class OAuthTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthTokenResponse>() {

    override fun fromJson(reader: JsonReader): OAuthTokenResponse {
        reader.beginObject()
        var accessToken: String? = null
        var tokenType: String? = null
        var userId: Long? = null
        // Indexes 0, 1 and 2 follow the order of names in options. A repeated key overwrites the
        // earlier value, and any other key is skipped together with its value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> accessToken = accessTokenAdapter.fromJson(reader)
                                           ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                // token_type is read with the same String adapter as access_token, since both are
                // non-null strings.
                1 -> tokenType = accessTokenAdapter.fromJson(reader)
                                          ?: throw Util.unexpectedNull("tokenType", "token_type", reader)
                2 ->
                    userId = userIdAdapter.fromJson(reader)
                             ?: throw Util.unexpectedNull("userId", "user_id", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and raises missingProperty. A key that
        // was present with a null value has already failed inside the loop with unexpectedNull.
        return OAuthTokenResponse(accessToken ?: throw Util.missingProperty("accessToken", "access_token",
                                                                    reader), tokenType
                                   ?: throw Util.missingProperty("tokenType", "token_type", reader),
                                   userId ?: throw Util.missingProperty("userId", "user_id", reader))
    }

    override fun toJson(writer: JsonWriter, value_: OAuthTokenResponse?) {
        // Writing a null response needs nullSafe() around this adapter; otherwise it fails before
        // writing anything.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                                               "values.")
        }
        writer.beginObject()
        writer.name("access_token")
        accessTokenAdapter.toJson(writer, value_.accessToken)
        writer.name("token_type")
        accessTokenAdapter.toJson(writer, value_.tokenType)
        writer.name("user_id")
        userIdAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(OAuthTokenResponse)") }

    /**
     * The position of each name here is the branch number matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "token_type", "user_id")

    private val accessTokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val userIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "userId")

}
