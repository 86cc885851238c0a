/*
 * Groups lists of images, trainers and users from one response; each list defaults to empty, so a
 * key absent from the JSON yields an empty list.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrganizationCoachesResponseModel(
    @Json(name = "images")
    val images: List<ImageDto> = emptyList(),
    @Json(name = "trainers")
    val trainers: List<TrainerDto> = emptyList(),
    @Json(name = "users")
    val users: List<UserDto> = emptyList(),
)
