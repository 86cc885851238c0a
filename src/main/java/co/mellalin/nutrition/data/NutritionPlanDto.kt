/*
 * Holds a client's nutrition plan: identifiers, a threshold, a description, attachments, and five
 * optional nutrient values for each day from Monday to Sunday. Moshi generates the JSON adapter
 * from the @Json names. The Kotlin defaults mean keys missing from the JSON become 0, null or an
 * empty list. The class can also travel through Android Parcels: writeToParcel flattens the fields
 * in a fixed order, and CREATOR is the entry point used to rebuild instances. A Parcel carries no
 * field names, so the write order is the format itself; adding or moving a field means changing
 * the writer and the reading side together.
 */
package co.mellalin.nutrition.data

import android.os.Parcel
import android.os.Parcelable

import co.mellalin.upload.AttachmentDto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.auth.MultiTypeParcelCreator

import parcelutil.ParcelWriters

@JsonClass(generateAdapter = true)
data class NutritionPlanDto(
    @Json(name = "id")
    val id: Long = 0L,

    @Json(name = "client_id")
    val clientId: Long = 0L,

    @Json(name = "threshold")
    val threshold: Int = 0,

    @Json(name = "description")
    val description: String? = null,

    @Json(name = "attachments")
    val attachments: List<AttachmentDto> = emptyList(),

    // monday
    @Json(name = "mon_carbs")
    val monCarbs: Int? = null,
    @Json(name = "mon_fat")
    val monFat: Int? = null,
    @Json(name = "mon_protein")
    val monProtein: Int? = null,
    @Json(name = "mon_fiber")
    val monFiber: Int? = null,
    @Json(name = "mon_calories")
    val monCalories: Int? = null,

    // tuesday
    @Json(name = "tue_carbs")
    val tueCarbs: Int? = null,
    @Json(name = "tue_fat")
    val tueFat: Int? = null,
    @Json(name = "tue_protein")
    val tueProtein: Int? = null,
    @Json(name = "tue_fiber")
    val tueFiber: Int? = null,
    @Json(name = "tue_calories")
    val tueCalories: Int? = null,

    // wednesday
    @Json(name = "wed_carbs")
    val wedCarbs: Int? = null,
    @Json(name = "wed_fat")
    val wedFat: Int? = null,
    @Json(name = "wed_protein")
    val wedProtein: Int? = null,
    @Json(name = "wed_fiber")
    val wedFiber: Int? = null,
    @Json(name = "wed_calories")
    val wedCalories: Int? = null,

    // thursday
    @Json(name = "thu_carbs")
    val thuCarbs: Int? = null,
    @Json(name = "thu_fat")
    val thuFat: Int? = null,
    @Json(name = "thu_protein")
    val thuProtein: Int? = null,
    @Json(name = "thu_fiber")
    val thuFiber: Int? = null,
    @Json(name = "thu_calories")
    val thuCalories: Int? = null,

    // friday
    @Json(name = "fri_carbs")
    val friCarbs: Int? = null,
    @Json(name = "fri_fat")
    val friFat: Int? = null,
    @Json(name = "fri_protein")
    val friProtein: Int? = null,
    @Json(name = "fri_fiber")
    val friFiber: Int? = null,
    @Json(name = "fri_calories")
    val friCalories: Int? = null,

    // saturday
    @Json(name = "sat_carbs")
    val satCarbs: Int? = null,
    @Json(name = "sat_fat")
    val satFat: Int? = null,
    @Json(name = "sat_protein")
    val satProtein: Int? = null,
    @Json(name = "sat_fiber")
    val satFiber: Int? = null,
    @Json(name = "sat_calories")
    val satCalories: Int? = null,

    // sunday
    @Json(name = "sun_carbs")
    val sunCarbs: Int? = null,
    @Json(name = "sun_fat")
    val sunFat: Int? = null,
    @Json(name = "sun_protein")
    val sunProtein: Int? = null,
    @Json(name = "sun_fiber")
    val sunFiber: Int? = null,
    @Json(name = "sun_calories")
    val sunCalories: Int? = null
) : Parcelable {
    // Writes every property in declaration order, and the reading side must consume the same types
    // in the same order. Reading out of step shifts every later value. The flags argument is
    // passed on unchanged to each nested attachment.
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // with(parcel) lets each bare writeX call below go to the parcel.
        with(parcel) {
            writeLong(id)
            writeLong(clientId)
            writeInt(threshold)
            // description is nullable, and Parcel.writeString accepts null, so no presence flag is
            // written for it.
            writeString(description)
            // The count comes first so the reader knows how many parcelables follow. For example,
            // two attachments write the int 2 and then two parcelables, while an empty list writes
            // only 0.
            writeInt(attachments.size)
            // Iterating in list order keeps the attachments in the same order on both sides.
            val iterator = attachments.iterator()
            while (iterator.hasNext()) {
                // The cast throws ClassCastException at run time if an element does not implement
                // Parcelable.
                writeParcelable(iterator.next() as Parcelable, flags)
            }
            // Each nullable value is written as a presence flag (0 or 1) followed by the value
            if (monCarbs == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, monCarbs)
            // Together with the line above, the values follow a fixed grid: each day from Monday
            // to Sunday in turn, and within a day carbs, fat, protein, fiber and calories. That
            // gives 35 optional values after the attachments.
            if (monFat == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, monFat)
            if (monProtein == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, monProtein)
            if (monFiber == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, monFiber)
            if (monCalories == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, monCalories)
            if (tueCarbs == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, tueCarbs)
            if (tueFat == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, tueFat)
            if (tueProtein == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, tueProtein)
            if (tueFiber == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, tueFiber)
            if (tueCalories == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, tueCalories)
            if (wedCarbs == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, wedCarbs)
            if (wedFat == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, wedFat)
            if (wedProtein == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, wedProtein)
            if (wedFiber == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, wedFiber)
            if (wedCalories == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, wedCalories)
            if (thuCarbs == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, thuCarbs)
            if (thuFat == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, thuFat)
            if (thuProtein == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, thuProtein)
            if (thuFiber == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, thuFiber)
            if (thuCalories == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, thuCalories)
            if (friCarbs == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, friCarbs)
            if (friFat == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, friFat)
            if (friProtein == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, friProtein)
            if (friFiber == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, friFiber)
            if (friCalories == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, friCalories)
            if (satCarbs == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, satCarbs)
            if (satFat == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, satFat)
            if (satProtein == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, satProtein)
            if (satFiber == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, satFiber)
            if (satCalories == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, satCalories)
            if (sunCarbs == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, sunCarbs)
            if (sunFat == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, sunFat)
            if (sunProtein == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, sunProtein)
            if (sunFiber == null) writeInt(0) else ParcelWriters.writeFlaggedInt(parcel, 1, sunFiber)
            // The last value is written inline rather than through ParcelWriters. A null writes
            // only 0, while sunCalories = 2000 writes 1 and then 2000, so the reader has to check
            // the flag before it reads a value.
            if (sunCalories == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(sunCalories)
            }
        }
    }

    // Returning 0 reports that the contents hold no file descriptors.
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NutritionPlanDto> = MultiTypeParcelCreator(22)
    }
}
