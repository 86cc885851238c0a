/*
 * Models a JSON response with image, trainer and user lists and a single optional client. The
 * lists default to empty and the client defaults to null.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CoachClientResponseModel(
    @Json(name = "images") val images: List<ImageDto> = emptyList(),
    @Json(name = "trainers") val trainers: List<TrainerDto> = emptyList(),
    @Json(name = "users") val users: List<UserDto> = emptyList(),
    @Json(name = "client") val client: ClientDto? = null
)
