/*
 * Builds an update request from the profile form on top of the session's current user. It sends
 * the request through the user repository and lets handleResult process the response.
 */
package app.imageupload

import co.mellalin.login.user.UserDto
import co.mellalin.login.user.UserRequest
import app.profile.UserProfileUiModel

suspend fun UserUpdateCoroutine(viewModel: ProfileViewModel, form: UserProfileUiModel) {
    val currentUser = viewModel.sessionStore.currentUser()
    // With no session user an empty UserRequest is sent. A snapshot whose user is null gives
    // UserDto(0L) instead.
    val requestBody = currentUser?.let { snapshot ->
        val user = snapshot.user
        // The user is cached on the view model so that the ID read below comes from this snapshot.
        // With no session the previously cached user is kept.
        viewModel.user = user
        // For the phone number, country code "44" and form number "7700" give "+447700". An empty
        // form number gives null whatever the country.
        UserRequest(
            user?.copy(
                birthday = form.birthday,
                email = form.email,
                firstName = form.firstName,
                lastName = form.lastName,
                gender = form.gender,
                height = form.height,
                location = form.location,
                timezone = form.timeZone,
                units = form.units,
                skype = form.skype,
                weight = form.weight,
                // with a country code the number gets the "+code" prefix, without one the raw number is kept
                phoneNumber = if(form.phoneNumber.isNotEmpty() && viewModel.countryUi?.countryCode.isNullOrEmpty().not()) "+${viewModel.countryUi?.countryCode ?: ""}"+form.phoneNumber  else {if( viewModel.countryUi?.countryCode.isNullOrEmpty() &&  form.phoneNumber.isNotEmpty()  ) form.phoneNumber else null}
            ) ?: UserDto(0L)
        )
    } ?: UserRequest()
    // This falls back to 0 when no user is cached, so the update request is still sent.
    val userId = viewModel.user?.id ?: 0L
    val updateUserResult = viewModel.userRepository.updateUser(userId, requestBody)
    viewModel.handleResult(updateUserResult, true)
}
