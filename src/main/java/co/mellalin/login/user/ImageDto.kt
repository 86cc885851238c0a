/*
 * Image metadata parsed from JSON in which only id and image_url have no default. writeToParcel
 * writes the fields in declaration order and puts an int flag before each nullable number or
 * nested ParentDto.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.parcel2.ParcelCreator

@JsonClass(generateAdapter = true)
data class ImageDto(@Json(name="file_size") val fileSize : Int? = null,
                    @Json(name = "id") val id : Long,
                    @Json(name = "mime_type") val mimeType : String? = null,
                    @Json(name = "parent") val parent : ParentDto? = null,
                    @Json(name="uploaded_by_id") val uploadedById:Long? = null,
                    @Json(name="image_url") val imageUrl:String
) : Parcelable {

    /**
     * Any reader must follow the same order. A 0 flag means no value follows, and a 1 means the
     * value follows. The strings need no flag, because Parcel.writeString records null itself.
     */
    override fun writeToParcel(out:Parcel, flags:Int) {
        if(fileSize == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(fileSize)
        }
        out.writeLong(id)
        out.writeString(mimeType)
        if(parent == null) out.writeInt(0) else {
            out.writeInt(1)
            parent.writeToParcel(out,flags)
        }
        if(uploadedById == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(uploadedById)
        }

        out.writeString(imageUrl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageDto> = ParcelCreator(26)
    }
}
