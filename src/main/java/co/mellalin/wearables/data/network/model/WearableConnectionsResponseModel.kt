/*
 * Carries the decoded wearable connections payload under the JSON key "data", which may be absent
 * or null, and is Parcelable.
 */
package co.mellalin.wearables.data.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class WearableConnectionsResponseModel(
    @Json(name = "data")
    val wearableConnectionsData: WearableConnectionsData?
) : Parcelable
