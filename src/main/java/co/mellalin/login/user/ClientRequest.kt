/*
 * Wraps one ClientDto under the JSON key client. As a Parcelable it writes only the wrapped
 * client's own parcel data, and ParcelCreator supplies its creator.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.parcel2.ParcelCreator

@JsonClass(generateAdapter = true)
data class ClientRequest(
    @Json(name = "client") val client: ClientDto)
    :
    Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out:Parcel, flags:Int) {
        client.writeToParcel(out, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ClientRequest> = ParcelCreator(24)
    }
}
