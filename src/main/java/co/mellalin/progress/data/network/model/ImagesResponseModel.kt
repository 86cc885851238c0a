/*
 * Wraps one ImageResponseModel under the JSON key "image". Parcelable is handled by delegating to
 * that value: writeToParcel writes only the image's own data, and CREATOR reads it back with
 * ImageResponseModel's creator.
 */
package co.mellalin.progress.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ImagesResponseModel(
    @Json(name = "image")
    val image: ImageResponseModel,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        image.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ImagesResponseModel> {
        override fun createFromParcel(parcel: Parcel): ImagesResponseModel {
            // The parcel holds exactly what the image wrote, so the wrapped creator's read must
            // consume it in the same order.
            return ImagesResponseModel(parcelableCreator<ImageResponseModel>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ImagesResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
