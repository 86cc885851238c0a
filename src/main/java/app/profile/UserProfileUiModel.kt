/*
 * Carries profile fields for display, each defaulting to an empty string or null so an instance
 * can be made with no arguments.
 */
package app.profile

data class UserProfileUiModel(
    val imageUrl: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val phoneCountryCode: String = "",
    val phoneNumber: String = "",
    val resCountryFlag: Int? = null,
    val height: Int? = null,
    val weight: Double? = null,
    val birthday: String? = "",
    val gender: String = "",
    val location: String = "",
    val timeZone: String = "",
    val units: String = "",
    val skype: String = "",
    val patternPhone: String? = null,
)
