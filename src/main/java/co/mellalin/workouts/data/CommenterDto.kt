/*
 * Holds a commenter's numeric id and type string, both required, and can be read from JSON and put
 * into a Parcel.
 */
package co.mellalin.workouts.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CommenterDto(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val type: String
) : Parcelable
