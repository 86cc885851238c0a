/*
 * Identifies a parent by a type string and an integer id; it is read from JSON through a generated
 * Moshi adapter and parceled by hand.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParentDto(
        @Json(name = "type")
        val type: String,

        @Json(name = "id")
        val id: Int
): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written as type and then id, the order in which createFromParcel reads them back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(type)
            writeInt(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentDto> = object : Parcelable.Creator<ParentDto> {
            // type is asserted non-null, so a parcel holding a null string there throws.
            override fun createFromParcel(parcel: Parcel): ParentDto = ParentDto(
                    parcel.readString()!!,
                    parcel.readInt())

            override fun newArray(size: Int): Array<ParentDto?> = arrayOfNulls(size)
        }
    }


}
