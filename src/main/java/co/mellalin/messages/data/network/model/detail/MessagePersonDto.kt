/*
 * The sender or recipient of a message, with a required id and type; it can be read from JSON and
 * passed in a Parcel.
 */
package co.mellalin.messages.data.network.model.detail

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MessagePersonDto(
        @Json(name = "id")
        val id: Long,

        @Json(name = "type")
        val type: String
) : Parcelable
