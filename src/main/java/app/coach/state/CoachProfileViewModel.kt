/*
 * Builds and publishes the coach profile screen state through one LiveData that starts as Idle.
 * loadCoachInfo awaits a profile fetch, then reads the current user, finds that user's trainer and
 * linked client, and returns DisplayCoachInfo or a Failure naming the missing piece. Errors routed
 * to handleError become Failure states. imageUri is shared with startImageUpload and
 * UploadCallback, which set it, read it and clear it around a photo upload.
 */
package app.coach.state

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.auth.SessionProvider
import app.auth.repository.AuthRepository
import app.di.DeviceInfoProvider
import app.progress.network.ProgressRepository
import upload.PhotoApi
import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.UserDto
import sources.StateSource
import viewmodel.BaseViewModel

/**
 * Screen state for the coach profile: loads, uploads and errors from handleError all end up in
 * resultLiveData. A new photo is uploaded by [uploader] (StartImageUpload, UploadCallback), after the
 * user's present image is looked up by [imageLookup].
 */
class CoachProfileViewModel(
    val profileSource: SessionProvider,
    val deviceInfoProvider: DeviceInfoProvider,
    val syncManager: AuthRepository,
    val uploader: PhotoApi,
    val imageLookup: ProgressRepository,
    stateSource: StateSource
): BaseViewModel(stateSource) {

    /**
     * Every state change goes through postValue on this field, so the code that writes it may run
     * off the main thread.
     */
    val resultLiveData = MutableLiveData<CoachProfileState>(Idle)
    val coachInfo = resultLiveData.map { it }

    /**
     * Set by startImageUpload, read when the upload completes, then reset to null.
     */
    var imageUri: Uri? = null

    override fun handleError(error: Throwable) {
        resultLiveData.postValue(Failure(error))
    }

    companion object {
        suspend fun loadCoachInfo(viewModel: CoachProfileViewModel): CoachProfileState {
            // The fetch is awaited before currentUser() is read below.
            viewModel.syncManager.fetchUserProfile(false)
            val userProfileResponse = viewModel.profileSource.currentUser()
                ?: return Failure(Exception("userProfileResponse not set"))
            val clientUser = userProfileResponse.user
                ?: return Failure(Exception("clientUser not set"))
            // If no trainer's id equals clientUser.trainerId, the result is a Failure rather than
            // partial info.
            val trainerUser = userProfileResponse.response.trainers.firstOrNull { clientUser.trainerId == it.id }
                ?: return Failure(Exception("trainerUser not set"))
            // Serve the image from the CDN host instead of the storage bucket
            val coachImageUrl = userProfileResponse.userImageUrl?.replace(
                "upload-storage.example",
                "images-cdn.example"
            )
            val deviceInfo = viewModel.deviceInfoProvider.deviceInfo
            val client: ClientDto? = userProfileResponse.client
            val invitedClientUser: UserDto? = if (clientUser.clientId == null) null
            else userProfileResponse.response.users.firstOrNull { client?.userId == it.id }
            // True only when an invited user exists with isInPerson exactly false and the client's
            // state is not "archived". For example, isInPerson false with state "active" gives
            // true, while a null isInPerson gives false.
            val hasClientAccount: Boolean = invitedClientUser?.isInPerson == false && client?.state != "archived"
            return DisplayCoachInfo(
                coachName = clientUser.fullName,
                coachEmail = clientUser.email,
                coachImageUrl = coachImageUrl,
                caltaDorCount = trainerUser.activeClientsCount ?: 0,
                deviceInfo = deviceInfo,
                hasClientAccount = hasClientAccount
            )
        }
    }
}
