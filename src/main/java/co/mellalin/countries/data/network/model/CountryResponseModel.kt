/*
 * Describes one country from the response: three optional strings that default to null and a
 * platform-use flag that defaults to false, parcelable for Android.
 */
package co.mellalin.countries.data.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CountryResponseModel(
    @Json(name = "name") val name: String? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "country_code") val countryCode: String? = null,
    @Json(name = "can_use_platform") val canUsePlatform: Boolean = false
) : Parcelable {}
