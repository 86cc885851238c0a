/*
 * Wraps a response's country list, which defaults to empty when the key is absent, and is
 * parcelable.
 */
package co.mellalin.countries.data.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CountriesResponseModel(
    @Json(name = "countries") val countries: List<CountryResponseModel> = listOf()
) : Parcelable {}
