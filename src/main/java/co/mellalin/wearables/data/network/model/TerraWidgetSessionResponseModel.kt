/*
 * Wraps an optional TerraWidgetSessionData found under the JSON data key. It makes the wrapper
 * Parcelable by storing the nested object's own fields inline after a marker int.
 */
package co.mellalin.wearables.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TerraWidgetSessionResponseModel(
        @Json(name = "data")
        val terraWidgetSessionData: TerraWidgetSessionData?
) : Parcelable {
    // A leading int flags whether the nested data is present.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else TerraWidgetSessionData.CREATOR.createFromParcel(parcel)
    )

    /**
     * When present, the nested object writes its two strings directly after the 1, with no type
     * name, which is why the reading constructor calls TerraWidgetSessionData.CREATOR itself; a
     * null writes only the 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = terraWidgetSessionData
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TerraWidgetSessionResponseModel> {
        override fun createFromParcel(parcel: Parcel): TerraWidgetSessionResponseModel {
            return TerraWidgetSessionResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<TerraWidgetSessionResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
