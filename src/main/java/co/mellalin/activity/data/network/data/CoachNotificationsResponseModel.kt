/*
 * Carries a list of coach notifications together with optional paging or meta data, both mapped
 * from JSON and Parcelable.
 */
package co.mellalin.activity.data.network.data

import android.os.Parcelable
import co.mellalin.common.network.MetaResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A missing notifications key yields an empty list rather than null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CoachNotificationsResponseModel(
        @Json(name = "notifications")
        val notifications: List<NotificationCoachResponseModel> = emptyList(),

        @Json(name = "meta")
        val meta: MetaResponseModel? = null
) : Parcelable
