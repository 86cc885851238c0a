package co.mellalin.wearables.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ixrivel.ModelCreator

/**
 * A data class that represents a Terra widget session response
 *
 * @param terraWidgetUrl the url that should be loaded into Terra's Widget
 */
@JsonClass(generateAdapter = true)
public data class TryTerraWidgetSessionResponseModel(
    @Json(name = "url")
    public val terraWidgetUrl: String?,
    
) : Parcelable {
    /**
     * Zero means no file descriptors are among the contents.
     */
    public override fun describeContents(): Int {
        return 0
    }

    /**
     * terraWidgetUrl may be null, and writeString accepts null. No presence flag is written,
     * unlike graphSessions in WearableConnectionsData.
     */
    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(terraWidgetUrl)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TryTerraWidgetSessionResponseModel> =
                ModelCreator(27)
    }
}
