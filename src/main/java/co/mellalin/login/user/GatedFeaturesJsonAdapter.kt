/*
 * Moshi adapter that maps the JSON keys Wearable and habit_tracking onto GatedFeatures, with one
 * nullable Boolean delegate serving both. Neither key is required. A missing key, a JSON null or
 * an unknown key never fails the read, and an absent flag stays null.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GatedFeaturesJsonAdapter(moshi:Moshi) : JsonAdapter<GatedFeatures>() {
    private val options = JsonReader.Options.of("Wearable","habit_tracking")
    /**
     * Uses the boxed Boolean type, so the delegate can read and write null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "isWearablesAccessEnabled")

    override fun fromJson(jsonReader:JsonReader):GatedFeatures {
        var wearables: Boolean? = null
        var habitTracking: Boolean? = null
        jsonReader.beginObject()

        while(jsonReader.hasNext()) {
            when(jsonReader.selectName(options)) {
                -1-> {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                // Indexes 0 and 1 follow the order of the names in options.
                0-> wearables = booleanAdapter.fromJson(jsonReader)
                1-> habitTracking = booleanAdapter.fromJson(jsonReader)
            }
        }
        jsonReader.endObject()
        return GatedFeatures(wearables, habitTracking)
    }

    /**
     * Both keys are always written, even when a flag is null.
     */
    override fun toJson(jsonWriter:JsonWriter, it:GatedFeatures?) {
        if(it == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to" +
                " write nullable values.")
        jsonWriter.beginObject()
        jsonWriter.name("Wearable")
        booleanAdapter.toJson(jsonWriter,it.isWearablesAccessEnabled)
        jsonWriter.name("habit_tracking")
        booleanAdapter.toJson(jsonWriter, it.isHabitTrackingAccessEnabled)
        jsonWriter.endObject()
    }

    override fun toString():String {
        return "GeneratedJsonAdapter(GatedFeatures)"
    }
}
