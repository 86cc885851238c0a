/*
 * Holds the four strings sent to request a Terra widget session and maps them to snake_case JSON
 * keys for Moshi's generated adapter. It also flattens them into a Parcel so the model can be
 * passed between Android components.
 */
package co.mellalin.wearables.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ixrivel.ModelCreator

@JsonClass(generateAdapter = true)
public data class TryTerraWidgetSessionRequestModel(
    @Json(name = "auth_failure_redirect_url")
    public val authFailureRedirectUrl: String,
    @Json(name = "auth_success_redirect_url")
    public val authSuccessRedirectUrl: String,
    @Json(name = "providers")
    public val providers: String,
    @Json(name = "reference_id")
    public val referenceId: String,
    
) : Parcelable {

    public override fun describeContents(): Int {
        return 0
    }
    /**
     * The four strings are written in declaration order, and whatever reads the parcel back
     * through CREATOR must read them in this same order.
     */
    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(authFailureRedirectUrl)
        out.writeString(authSuccessRedirectUrl)
        out.writeString(providers)
        out.writeString(referenceId)
    }
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TryTerraWidgetSessionRequestModel> = ModelCreator(26)
    }
}
