/*
 * Holds the paging numbers from the JSON keys page, total_pages and per_page, all three required
 * integers, and can be put into a Parcel.
 */
package co.mellalin.workouts.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MetaDto(
    @Json(name = "page")
    val page: Int,
    @Json(name = "total_pages")
    val totalPages: Int,
    @Json(name = "per_page")
    val perPage: Int,
) : Parcelable
