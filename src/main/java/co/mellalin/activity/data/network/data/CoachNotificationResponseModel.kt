/*
 * Wraps one optional coach notification under the JSON key notification, and can be passed between
 * Android components as a Parcelable.
 */
package co.mellalin.activity.data.network.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CoachNotificationResponseModel(
        @Json(name = "notification")
        val notification: NotificationCoachResponseModel? = null
) : Parcelable
