/*
 * Moshi adapter for TrainerResponseModel. The object's single "trainer" value is read and written
 * by the adapter Moshi resolves for TrainerSettingsResponseModel. Other keys are ignored while
 * reading, and a null or absent trainer makes fromJson throw.
 */
package co.mellalin.account.coach.data.network.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrainerResponseModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TrainerResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trainer")

    /**
     * Resolved once when this adapter is built and reused for every read and write.
     */
    private val trainerSettingsResponseModelAdapter: JsonAdapter<TrainerSettingsResponseModel> =
        moshi.adapter(TrainerSettingsResponseModel::class.java, emptySet(), "trainer")

    public override fun fromJson(reader: JsonReader): TrainerResponseModel {
        var trainer: TrainerSettingsResponseModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields 0 for "trainer" and -1 for any other name, whose name and value
            // are then both skipped.
            when (reader.selectName(options)) {
                0 -> trainer = trainerSettingsResponseModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trainer", "trainer", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrainerResponseModel(
            trainer = trainer ?: throw Util.missingProperty("trainer", "trainer", reader)
        )
    }

    /**
     * A null model is rejected before anything is written, so the writer is left untouched.
     */
    public override fun toJson(writer: JsonWriter, value_: TrainerResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trainer")
        trainerSettingsResponseModelAdapter.toJson(writer, value_.trainer)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(TrainerResponseModel)"
}
