package co.mellalin.wearables.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ixrivel.ModelCreator

/**
 * A data class that represents a Wearable Connection the user has made
 *
 * @param clientId the client id of this connection
 * @param createdAt the date and time when the connection was made
 * @param provider the name of the provider who was connected to
 * @param terraUserId the terra id assigned to the user
 */
@JsonClass(generateAdapter = true)
public data class WearableConnection(
    @Json(name = "client_id")
    public val clientId: String,
    @Json(name = "created_at")
    public val createdAt: String,
    @Json(name = "provider")
    public val provider: String,
    @Json(name = "terra_user_id")
    public val terraUserId: String,
    
) : Parcelable {
    /**
     * Zero means no file descriptors are among the contents.
     */
    public override fun describeContents(): Int {
        return 0
    }

    /**
     * All four fields are non-null and written in declaration order, so reading back must follow
     * that order. createdAt stays the raw JSON text, and nothing here parses it as a date.
     */
    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clientId)
        out.writeString(createdAt)
        out.writeString(provider)
        out.writeString(terraUserId)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<WearableConnection> = ModelCreator(28)
    }
}
