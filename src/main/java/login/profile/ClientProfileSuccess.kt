/*
 * Immutable snapshot of a loaded client profile, filled by the client view model from the
 * session's current user. Nullable fields are ones the source may leave out, but the workout count
 * is never null because a missing count arrives as zero.
 */
package login.profile

import co.mellalin.login.device.DeviceInfoDto

data class ClientProfileSuccess(
    val clientName: String,
    val clientEmail: String?,
    val clientImageUrl: String?,
    val clientWorkoutsCompleted: Int,
    val coachName: String,
    val coachImageUrl: String?,
    val coachEmail: String?,
    val deviceInfo: DeviceInfoDto,
    val nutritionPlanId: Long?,
    val hasBilling: Boolean,
    val hasCoachAccount: Boolean,
) : ClientProfileState() {

    /**
     * Prints under the label Success rather than the class name.
     */
    override fun toString(): String =
        "Success(clientName=$clientName, clientEmail=$clientEmail, clientImageUrl=$clientImageUrl, " +
            "clientWorkoutsCompleted=$clientWorkoutsCompleted, coachName=$coachName, coachImageUrl=$coachImageUrl, " +
            "coachEmail=$coachEmail, deviceInfo=$deviceInfo, nutritionPlanId=$nutritionPlanId, " +
            "hasBilling=$hasBilling, hasCoachAccount=$hasCoachAccount)"
}
