/*
 * Converts WearableConnection to and from a JSON object with four required string keys: client_id,
 * created_at, provider and terra_user_id. fromJson reads the keys in any order into nullable
 * locals and skips unknown ones. It rejects an explicit JSON null on a known key as soon as it is
 * read, and once the object ends it rejects any of the four that never appeared. created_at stays
 * a plain string with no date parsing here, and toJson writes the four keys back in a fixed order.
 */
package co.mellalin.wearables.data.network.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WearableConnectionJsonAdapter(moshi: Moshi): JsonAdapter<WearableConnection>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client_id", "created_at", "provider",
            "terra_user_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "clientId")

    public override fun fromJson(reader: JsonReader): WearableConnection {
        var clientId: String? = null
        var createdAt: String? = null
        var provider: String? = null
        var terraUserId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 to 3 in the order the names are listed in options. It gives -1
            // for anything else, such as an extra key in the response, which is skipped rather
            // than treated as an error.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                        "client_id", reader)
                1 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                        "created_at", reader)
                2 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider",
                        reader)
                3 -> terraUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terraUserId",
                        "terra_user_id", reader)
                else -> Unit
            }
        }
        // endObject runs before the required-field checks so that the whole object is consumed
        // first; missingProperty then reports the reader's path.
        reader.endObject()
        return WearableConnection(
                clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
                terraUserId = terraUserId ?: throw Util.missingProperty("terraUserId", "terra_user_id", reader))
    }

    public override fun toJson(writer: JsonWriter, value: WearableConnection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.name("terra_user_id")
        stringAdapter.toJson(writer, value.terraUserId)
        writer.endObject()
    }

    public override
            /**
             * The capacity of 40 is 21 for the prefix, 18 for the type name and 1 for the
             * parenthesis.
             */
            fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("WearableConnection").append(')')
    }
}
