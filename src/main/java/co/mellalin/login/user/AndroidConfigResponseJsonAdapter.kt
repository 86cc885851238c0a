/*
 * Moshi adapter that turns a JSON object with two int keys into an AndroidConfigResponse and back.
 * fromJson matches each key against the options table by index and skips any other key. It
 * requires both values to be present and non-null before building the object, and toJson writes
 * both keys in a fixed order.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AndroidConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AndroidConfigResponse>() {
    /**
     * Index 0 of this table maps to minAppVersion and index 1 to minOsversion, so the when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("min_supported_app_version", "min_supported_os_version")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "minAppVersion")

    override fun fromJson(reader: JsonReader): AndroidConfigResponse {
        var minAppVersion: Int? = null
        var minOsversion: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so
            // {"min_supported_app_version": 3, "min_supported_app_version": 5} yields 5.
            when (reader.selectName(options)) {
                0 -> {
                    minAppVersion = intAdapter.fromJson(reader)
                    if (minAppVersion == null) {
                        throw Util.unexpectedNull("minAppVersion", "min_supported_app_version", reader)
                    }
                }
                1 -> {
                    minOsversion = intAdapter.fromJson(reader)
                    if (minOsversion == null) {
                        throw Util.unexpectedNull("minOsversion", "min_supported_os_version", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"min_supported_app_version": 12, "extra": true} sets 12 and skips "extra"
        // through the -1 branch, then fails at the OS version check below because that value was
        // never set.
        minAppVersion ?: throw Util.missingProperty("minAppVersion", "min_supported_app_version", reader)
        minOsversion ?: throw Util.missingProperty("minOsversion", "min_supported_os_version", reader)

        return AndroidConfigResponse(minAppVersion, minOsversion)
    }

    override fun toJson(writer: JsonWriter, value: AndroidConfigResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("min_supported_app_version")
        intAdapter.toJson(writer, value.minAppVersion)
        writer.name("min_supported_os_version")
        intAdapter.toJson(writer, value.minOsversion)
        writer.endObject()
    }

    /**
     * The capacity 43 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(AndroidConfigResponse)") }

}
