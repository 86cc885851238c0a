/*
 * Immutable trainer profile snapshot filled by the trainer view model, in which every field may be
 * null.
 */
package login.profile

/**
 * coachEmail defaults to null when a caller leaves it out.
 */
data class TrainerProfileSuccess(
    val coachFirstName: String?,
    val coachLastName: String?,
    val coachProfilePicUrl: String?,
    val organizationName: String?,
    val organizationLogoUrl: String?,
    val organizationWebUrl: String?,
    val coachEmail: String? = null,
) : TrainerProfileState() {

    override fun toString(): String =
        "Success(coachFirstName=$coachFirstName, coachLastName=$coachLastName, " +
            "coachProfilePicUrl=$coachProfilePicUrl, organizationName=$organizationName, " +
            "organizationLogoUrl=$organizationLogoUrl, organizationWebUrl=$organizationWebUrl, coachEmail=$coachEmail)"
}
