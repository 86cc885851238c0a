/*
 * Describes one uploaded image: uploader id, URL, MIME type and file size, all required. It maps
 * JSON keys to properties, for example uploaded_by_id to userId. In a Parcel it is flattened as
 * long, string, string, long.
 */
package co.mellalin.progress.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IxriVelImageModel(
    @Json(name = "uploaded_by_id")
    val userId: Long,

    @Json(name = "image_url")
    val imageUrl: String,

    @Json(name = "mime_type")
    val mimeType: String,

    @Json(name = "file_size")
    val fileSize: Long,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(imageUrl)
        parcel.writeString(mimeType)
        parcel.writeLong(fileSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IxriVelImageModel> {
        override fun createFromParcel(parcel: Parcel): IxriVelImageModel {
            // Reads in the same order as writeToParcel. !! throws if a string slot holds null,
            // which writeToParcel never writes because both strings are non-null.
            return IxriVelImageModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<IxriVelImageModel?> {
            return arrayOfNulls(size)
        }
    }
}
