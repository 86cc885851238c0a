/*
 * Carries the uploaded photo's uri once its description is submitted.
 */
package app.coach.state

data class UpdateProfileImage(val imageUri: String) : CoachProfileState()
