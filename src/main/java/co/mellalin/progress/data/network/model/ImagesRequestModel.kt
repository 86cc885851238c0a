/*
 * Wraps one ImageRequestModel under the JSON key "image". Parcelable is handled by delegating to
 * that value: writeToParcel writes only the image's own data, and CREATOR reads it back with
 * ImageRequestModel's creator.
 */
package co.mellalin.progress.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ImagesRequestModel(
    @Json(name = "image")
    val image: ImageRequestModel,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        image.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImagesRequestModel> {
        override fun createFromParcel(parcel: Parcel): ImagesRequestModel {
            // The parcel holds exactly what the image wrote, so the wrapped creator's read must
            // consume it in the same order.
            return ImagesRequestModel(parcelableCreator<ImageRequestModel>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ImagesRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
