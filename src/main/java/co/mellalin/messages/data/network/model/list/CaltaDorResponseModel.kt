/*
 * Models a JSON response carrying image, trainer, user and client lists plus optional meta data.
 * Each list defaults to empty and meta defaults to null, so any of them can be left out when the
 * object is built.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.common.network.MetaResponseModel
import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaltaDorResponseModel(
    @Json(name = "images") val images: List<ImageDto> = emptyList(),
    @Json(name = "trainers") val trainers: List<TrainerDto> = emptyList(),
    @Json(name = "users") val users: List<UserDto> = emptyList(),
    @Json(name = "clients") val clients: List<ClientDto> = emptyList(),
    @Json(name = "meta") val meta: MetaResponseModel? = null
)
