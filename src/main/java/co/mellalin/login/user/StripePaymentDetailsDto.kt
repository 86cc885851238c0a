/*
 * Holds four optional payment-detail fields read from snake_case JSON keys such as "exp_month" and
 * flattened into a Parcel.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.auth.MultiTypeParcelCreator

@JsonClass(generateAdapter = true)
data class StripePaymentDetailsDto(
    @Json(name = "exp_month")
    val expMonth: Int?,
    @Json(name = "exp_year")
    val expYear: Int?,
    @Json(name = "last4")
    val last4: String?,
    @Json(name = "brand")
    val brand: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The two Ints get a 0/1 presence int before the value, while the Strings rely on
     * Parcel.writeString accepting null directly. For example, expMonth=3 and expYear=null write
     * 1, 3, 0 and then the two strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.expMonth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.expMonth)
        }
        if (this.expYear == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.expYear)
        }
        out.writeString(this.last4)
        out.writeString(this.brand)
    }

    companion object {
        @JvmField //@JvmField annotation is necessary to expose the field directly to static code
        final val CREATOR: Parcelable.Creator<StripePaymentDetailsDto> =
            MultiTypeParcelCreator<StripePaymentDetailsDto>(1)
    }
}
