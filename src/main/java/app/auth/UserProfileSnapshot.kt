package app.auth

import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.OrganizationDto
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.UserProfileResponse

/**
 * Read-only snapshot of the signed-in user profile with derived references
 * resolved from [response].
 *
 * Equality is based on [response].
 */
class UserProfileSnapshot(val response: UserProfileResponse) {

    /**
     * Null when the response has no user; every lookup below then resolves to null or -1.
     */
    val user: UserDto? = response.user

    /** Client id of the current user, or -1 if unknown. */
    val userId: Long = user?.clientId ?: -1L

    /** Current client of the User. */
    val client: ClientDto? =
        response.client ?: response.clients.find { it.id == user?.clientId }

    /** Current User Image */
    val userImageUrl =
        response.images.find { it.id == user?.imageId }?.imageUrl
    /**
     * Same lookup as userImageUrl; null when no image has the user's imageId.
     */
    val userImageId =
        response.images.find { it.id == user?.imageId }?.id

    /** Current trainer of the client. */
    val clientTrainerId: Long = client?.trainerId ?: -1L
    /**
     * find returns the first match in list order, so a duplicate id resolves to the earliest
     * entry.
     */
    val clientTrainer: TrainerDto? =
        response.trainers.find { it.id == client?.trainerId }

    /** Current trainer user of the client. */
    val trainerUser: UserDto? =
        response.users.find { it.id == clientTrainer?.userId }
    val trainerUserImageUrl: String? =
        response.images.find { it.id == trainerUser?.imageId }?.imageUrl

    /**
     * Goes through the client's trainer, while userOrganization goes through the user's own
     * trainerId.
     */
    val trainerOrganization: OrganizationDto? =
        response.organizations.find { it.id == clientTrainer?.organizationId }
    val organizationImageUrl: String? =
        response.images.find { it.id == trainerOrganization?.imageId }?.imageUrl

    /** List of reference lookups from the profile response. */
    val users: List<UserDto> = response.users
    val organizations: List<OrganizationDto> = response.organizations
    val trainers: List<TrainerDto> = response.trainers
    val clients: List<ClientDto> = response.clients
    val images: List<ImageDto> = response.images

    /** User trainer - Current trainer of the user. */
    val userTrainer: TrainerDto? = trainers.find { it.id == user?.trainerId }

    /** User Org - Trainer Org of the user. */
    val userOrganization: OrganizationDto? =
        organizations.find { it.id == userTrainer?.organizationId }

    /**
     * Equality is based on [response].
     */
    override fun equals(other: Any?): Boolean {
        // Every derived property is computed from response, so comparing response alone is enough.
        if (this === other) return true
        if (other !is UserProfileSnapshot) return false
        return response == other.response
    }

    /**
     * Delegates to response so that equal snapshots always hash alike.
     */
    override fun hashCode(): Int = response.hashCode()
}
