/*
 * Pairs an optional client id with optional nested payment details, both parsed from JSON and
 * flattened into a single Parcel.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.auth.MultiTypeParcelCreator

@JsonClass(generateAdapter = true)
data class StripePaymentSourcesDto(
    @Json(name = "client_id")
    val clientId: Int?,
    @Json(name = "details")
    val details: StripePaymentDetailsDto?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * clientId=5 with null details writes 1, 5, 0. When details are present, their flag 1 is
     * followed by that object's own ints and strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // clientId is an Integer (non-primitive)
        if (this.clientId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.clientId)
        }

        // details is a custom Parcelable
        if (this.details == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object is written inline with no class marker, so the reader must know a
            // StripePaymentDetailsDto follows and read it in that class's field order.
            this.details.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField //@JvmField annotation is necessary to expose the field directly to static code
        final val CREATOR: Parcelable.Creator<StripePaymentSourcesDto> =
            MultiTypeParcelCreator<StripePaymentSourcesDto>(2)
    }
}
