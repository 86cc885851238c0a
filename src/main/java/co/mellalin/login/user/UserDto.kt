/*
 * Describes a user record read from JSON by a Moshi-generated adapter and passed between Android
 * components as a Parcelable. Only the id is required. Every other field takes its default when
 * its key is absent.
 */
package co.mellalin.login.user

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The three boolean flags default to false only when their key is missing; an explicit JSON null
 * still gives null. fullName joins the name parts with one space, so a user with only firstName
 * "Ann" gets "Ann " and one with neither name gets a single space.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class UserDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "feature_flags")
    val featureFlags: Map<String, Boolean>? = null,
    @Json(name = "image_id")
    val imageId: Long? = null,
    @Json(name = "trainer_id")
    val trainerId: Long? = null,
    @Json(name = "client_id")
    val clientId: Long? = null,
    @Json(name = "birthday")
    val birthday: String? = null,
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "first_name")
    val firstName: String? = null,
    @Json(name = "last_name")
    val lastName: String? = null,
    @Json(name = "gender")
    val gender: String? = null,
    @Json(name = "height")
    val height: Int? = null,
    @Json(name = "location")
    val location: String? = null,
    @Json(name = "skype")
    val skype: String? = null,
    @Json(name = "timezone")
    val timezone: String? = null,
    @Json(name = "timezone_offset")
    val timezoneOffset: Int? = null,
    @Json(name = "units")
    val units: String? = null,
    @Json(name = "weight")
    val weight: Double? = null,
    @Json(name = "phone_number")
    val phoneNumber: String? = null,
    @Json(name = "is_mfp_connected")
    val isMfpConnected: Boolean? = false,
    @Json(name = "has_trainer")
    val isTrainer: Boolean? = false,
    @Json(name = "in_person")
    val isInPerson: Boolean? = false,
) : Parcelable {
    // Derived from the name parts; neither parcelled nor serialized
    @IgnoredOnParcel
    @Transient
    val fullName = (firstName ?: "") + " " + (lastName ?: "")
}
