/*
 * Moshi adapter that maps TrainerSettingsRequestModel to a JSON object whose only known key,
 * "settings", is handled by Moshi's adapter for SettingsRequestModel. Through
 * TrainerRequestModel's adapter, a request therefore nests as trainer, then settings, then the
 * three booleans.
 */
package co.mellalin.account.coach.data.network.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrainerSettingsRequestModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TrainerSettingsRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("settings")

    private val settingsRequestModelAdapter: JsonAdapter<SettingsRequestModel> =
        moshi.adapter(SettingsRequestModel::class.java, emptySet(), "settings")

    public override fun fromJson(reader: JsonReader): TrainerSettingsRequestModel {
        var settings: SettingsRequestModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null "settings" value throws unexpectedNull at once; a duplicate key
                // overwrites the first.
                0 -> settings = settingsRequestModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is detected only after the whole object is read, so {"other":1} is skipped in
        // full and then fails for "settings".
        return TrainerSettingsRequestModel(
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: TrainerSettingsRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("settings")
        settingsRequestModelAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(TrainerSettingsRequestModel)"
}
