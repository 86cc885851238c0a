/*
 * Holds three non-null strings, two redirect URLs and a providers value, keyed for JSON by
 * snake_case names. It writes them to a Parcel and reads them back in the same order.
 */
package co.mellalin.wearables.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TerraWidgetSessionRequestModel(
        @Json(name = "failure_redirect_url")
        val failureRedirectUrl: String,
        @Json(name = "success_redirect_url")
        val successRedirectUrl: String,
        @Json(name = "providers")
        val providers: String
): Parcelable {
    /**
     * toString turns a null read from the parcel into the text "null", so construction never
     * fails, but an absent value becomes that four-letter string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(failureRedirectUrl)
        parcel.writeString(successRedirectUrl)
        parcel.writeString(providers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TerraWidgetSessionRequestModel> {
        override fun createFromParcel(parcel: Parcel): TerraWidgetSessionRequestModel {
            return TerraWidgetSessionRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<TerraWidgetSessionRequestModel?> {
            return arrayOfNulls(size)
        }
    }

}
