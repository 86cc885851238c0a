/*
 * Holds five nullable ids and a nullable taken_on string, and carries them through JSON and
 * Parcel. Every property defaults to null, so an empty JSON object gives a valid instance. The
 * parcel form must be read back in the exact field order in which it is written.
 */
package co.mellalin.progress.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IxriVelDto(
    @Json(name = "id")
    val id: Long? = null,

    @Json(name = "client_id")
    val clientId: Long? = null,

    @Json(name = "front_image_id")
    val frontImageId: Long? = null,

    @Json(name = "side_image_id")
    val sideImageId: Long? = null,

    @Json(name = "rear_image_id")
    val rearImageId: Long? = null,

    @Json(name = "taken_on")
    val takenOn: String? = null,
) : Parcelable {

    // Each nullable Long is written as a presence flag (0 or 1) followed by the value when present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: id = 5 writes Int 1 then Long 5, while a null clientId writes only Int 0. The
        // reader therefore has to test the flag before reading a Long.
        id?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        clientId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        frontImageId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        sideImageId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        rearImageId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        // writeString accepts null and readString gives it back as null, so takenOn needs no flag.
        parcel.writeString(takenOn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IxriVelDto> {
        override fun createFromParcel(parcel: Parcel): IxriVelDto {
            // Named arguments are evaluated top to bottom, which matches the write order;
            // reordering either side shifts every later read.
            return IxriVelDto(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                clientId = if (parcel.readInt() == 0) null else parcel.readLong(),
                frontImageId = if (parcel.readInt() == 0) null else parcel.readLong(),
                sideImageId = if (parcel.readInt() == 0) null else parcel.readLong(),
                rearImageId = if (parcel.readInt() == 0) null else parcel.readLong(),
                takenOn = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<IxriVelDto?> {
            return arrayOfNulls(size)
        }
    }
}
