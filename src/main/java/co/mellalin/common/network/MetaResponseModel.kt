/*
 * Holds one page's paging metadata from a JSON response as four required integers, and can be
 * passed through Android parcels.
 */
package co.mellalin.common.network

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MetaResponseModel(
    @Json(name = "page") val page: Int,
    @Json(name = "total_pages") val totalPages: Int,
    @Json(name = "per_page") val perPage: Int,
    @Json(name = "total_count") val totalCount: Int
) : Parcelable {}
