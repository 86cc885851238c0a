/*
 * Describes an organization in which only id is required; every other field defaults to null when
 * it is absent from JSON or omitted at construction. It is read from JSON with snake_case keys
 * through a generated Moshi adapter and parceled by hand. writeToParcel and CREATOR must list the
 * fields in the same order and agree on how nullable numbers are encoded.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrganizationDto(

        @Json(name = "id")
        val id: Long,

        @Json(name = "theme")
        var theme: String? = null,

        @Json(name = "text_color")
        val textColor: String? = null,

        @Json(name = "stripe_account_id")
        val stripeAccountId: Long? = null,

        @Json(name = "active_clients_count")
        val activeClientsCount: Int? = null,

        @Json(name = "homepage_url")
        val homepageUrl: String? = null,

        @Json(name = "owner_id")
        val ownerId: Long? = null,

        @Json(name = "image_id")
        val imageId: Long? = null,

        @Json(name = "name")
        val name: String? = null,

        @Json(name = "pending_owner_id")
        val pendingOwnerId: Long? = null

): Parcelable {

    /**
     * Strings go straight into the parcel because writeString accepts null. Nullable numbers need
     * a flag because writeLong and writeInt take primitives. For example, a null stripeAccountId
     * writes only 0, while 42 writes 1 and then 42.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(id)
            writeString(theme)
            writeString(textColor)
            // Nullable numbers are preceded by a presence flag.
            if (stripeAccountId == null) writeInt(0) else { writeInt(1); writeLong(stripeAccountId) }
            if (activeClientsCount == null) writeInt(0) else { writeInt(1); writeInt(activeClientsCount) }
            writeString(homepageUrl)
            if (ownerId == null) writeInt(0) else { writeInt(1); writeLong(ownerId) }
            if (imageId == null) writeInt(0) else { writeInt(1); writeLong(imageId) }
            writeString(name)
            if (pendingOwnerId == null) writeInt(0) else { writeInt(1); writeLong(pendingOwnerId) }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrganizationDto> = object : Parcelable.Creator<OrganizationDto> {
            // Each nullable number reads its flag first and reads the value only when the flag is
            // non-zero, mirroring writeToParcel; reading in any other order shifts every later
            // field.
            override fun createFromParcel(parcel: Parcel): OrganizationDto = OrganizationDto(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong())

            override fun newArray(size: Int): Array<OrganizationDto?> = arrayOfNulls(size)
        }
    }

}
