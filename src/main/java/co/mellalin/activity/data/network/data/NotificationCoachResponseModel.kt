/*
 * Holds one coach notification as the server returns it, mapping snake_case JSON keys to camelCase
 * properties. It is Parcelable so it can travel in Android bundles.
 */
package co.mellalin.activity.data.network.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Only id has no default, so every instance must supply it. Timestamps stay raw strings, and read
 * is a nullable Boolean, so an absent value differs from false.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class NotificationCoachResponseModel(
        @Json(name = "body")
        val body: String? = null,

        @Json(name = "client_id")
        val clientId: Int? = null,

        @Json(name = "created_at")
        val createdAt: String? = null,

        @Json(name = "event")
        val event: String? = null,

        @Json(name = "id")
        val id: Int,

        @Json(name = "notifiable_id")
        val notifiableId: Int? = null,

        @Json(name = "notifiable_type")
        val notifiableType: String? = null,

        @Json(name = "notified_at")
        val notifiedAt: String? = null,

        @Json(name = "read")
        val read: Boolean? = null,

        @Json(name = "target_id")
        val targetId: Int? = null,

        @Json(name = "target_type")
        val targetType: String? = null,

        @Json(name = "title")
        val title: String? = null,

        @Json(name = "trainer_id")
        val trainerId: Int? = null
) : Parcelable
