/*
 * Response counterpart of TrainerRequestModel, holding one TrainerSettingsResponseModel under the
 * JSON key "trainer". It parcels by writing only that nested model, with no wrapper data, and
 * reads back through the shared creator at index 25.
 */
package co.mellalin.account.coach.data.network.model

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainerResponseModel(
    @Json(name = "trainer") val trainer: TrainerSettingsResponseModel
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        trainer.writeToParcel(out, flags)
    }

    companion object {
        // Shared creator; the index selects this type.
        @JvmField
        val CREATOR: Parcelable.Creator<TrainerResponseModel> = ParcelableCreator(25)
    }
}
