package app.imageupload

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.SessionStore
import app.auth.repository.AuthRepository
import app.progress.network.ProgressRepository
import app.profile.UserProfileUiModel
import app.result.Outcome
import app.result.Success
import co.mellalin.login.user.UserDto
import countries.CountriesDataSource
import countries.PhoneNumberFormatter
import editprofile.EditProfileViewState
import kotlinx.coroutines.launch
import sources.StateSource
import upload.PhotoApi
import ui.countries.CountryUiModel
import viewmodel.BaseViewModel

/**
 * The edit profile screen's view model: the signed-in user's profile as a form, its save
 * (UserUpdateCoroutine) and a newly picked photo's upload (ImageUploadStartCoroutine, then
 * AttachmentUploadCoroutine). [countryUi] is the country of the phone number.
 */
class ProfileViewModel(
    val sessionStore: SessionStore,
    val userRepository: AuthRepository,
    val countriesRepository: CountriesDataSource,
    val phoneNumberFormatter: PhoneNumberFormatter,
    val imageUploader: PhotoApi,
    val imageRepository: ProgressRepository,
    stateSource: StateSource,
) : BaseViewModel(stateSource) {

    val stateFlow = MutableLiveData<EditProfileViewState>(LoadingState)
    val profile: LiveData<EditProfileViewState> = stateFlow

    var user: UserDto? = null
    var countryUi: CountryUiModel? = null
    var imageUri: Uri? = null

    /** Failures arrive on the IO dispatcher, so they are posted. */
    override fun onError(error: Throwable) {
        stateFlow.postValue(Failure(error, false))
    }

    /** A successful load or save shows the stored profile, marked updated after a save. */
    suspend fun handleResult(result: Outcome<*>, updated: Boolean) {
        stateFlow.postValue(
            if (result is Success<*>) DisplayUserProfile(storedProfile(), updated)
            else Failure((result as app.result.Failure).exception, false)
        )
    }

    /** The session's user as the form shows it; the phone number without its country code. */
    private suspend fun storedProfile(): UserProfileUiModel {
        val snapshot = sessionStore.currentUser()
        val user = snapshot?.user ?: UserDto(0L)
        val phone = user.phoneNumber?.takeIf { it.isNotBlank() }?.let {
            runCatching { phoneNumberFormatter.phoneUtil.parse(it, "US") }.getOrNull()
        }
        val country = RegionCodeResolveCoroutine(this, phone)
        countryUi = country
        return UserProfileUiModel(
            imageUrl = snapshot?.userImageUrl.orEmpty(),
            firstName = user.firstName.orEmpty(),
            lastName = user.lastName.orEmpty(),
            email = user.email.orEmpty(),
            phoneCountryCode = country.countryCode,
            phoneNumber = phone?.nationalNumber?.toString() ?: user.phoneNumber.orEmpty(),
            resCountryFlag = country.imageResource,
            height = user.height,
            weight = user.weight,
            birthday = user.birthday,
            gender = user.gender.orEmpty(),
            location = user.location.orEmpty(),
            timeZone = user.timezone.orEmpty(),
            units = user.units.orEmpty(),
            skype = user.skype.orEmpty(),
            patternPhone = phoneNumberFormatter.getPhoneMask(country.countryIso),
        )
    }

    /** Uploads the picked photo; once it is the user's, the form shows it. */
    suspend fun uploadImage(uri: Uri) = ImageUploadStartCoroutine(this, uri)

    /** Makes the uploaded file at [url] the user's photo. */
    suspend fun uploadAttachment(url: String) = AttachmentUploadCoroutine(this, url)

    suspend fun updateProfile(form: UserProfileUiModel) = UserUpdateCoroutine(this, form)

    companion object {
        /** Loads the profile from the server and shows it. */
        fun refresh(viewModel: ProfileViewModel) {
            viewModel.stateFlow.value = LoadingState
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                viewModel.handleResult(viewModel.userRepository.fetchUserProfile(false), false)
            }
        }
    }
}
