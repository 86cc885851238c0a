package co.mellalin.account.coach.data.network.model

import io.sentry.f3_2
import json.JsonAdapter
import json.JsonReader
import json.JsonWriter
import json.Moshi
import jsonutil.MoshiUtil

class TrainerRequestModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TrainerRequestModel>() {
    /**
     * The single name gets index 0.
     */
    private val options: f3_2 = f3_2.n("trainer")

    private val trainerSettingsRequestModelAdapter: JsonAdapter<TrainerSettingsRequestModel> =
        moshi.adapter(TrainerSettingsRequestModel::class.java, emptySet(), "trainer")

    public override fun fromJson(reader: JsonReader): TrainerRequestModel {
        var trainer: TrainerSettingsRequestModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for trainer throws rather than leaving it unset.
                0 -> trainer = trainerSettingsRequestModelAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("trainer", "trainer", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // trainer is required; an object without it throws once fully read.
        return TrainerRequestModel(
            trainer = trainer ?: throw MoshiUtil.missingProperty("trainer", "trainer", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: TrainerRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes exactly one key, trainer.
        writer.beginObject()
        writer.name("trainer")
        trainerSettingsRequestModelAdapter.toJson(writer, value_.trainer)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(TrainerRequestModel)"
}
