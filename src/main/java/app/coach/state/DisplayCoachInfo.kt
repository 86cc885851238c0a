package app.coach.state

import co.mellalin.login.device.DeviceInfoDto

/**
 * Loaded profile. caltaDorCount falls back to 0 when the trainer has no active count.
 */
data class DisplayCoachInfo(
    val coachName: String,
    val coachEmail: String?,
    val coachImageUrl: String?,
    val caltaDorCount: Int,
    val deviceInfo: DeviceInfoDto,
    val hasClientAccount: Boolean
): CoachProfileState()
