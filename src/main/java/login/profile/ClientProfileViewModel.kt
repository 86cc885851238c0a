/*
 * Builds the client profile state once, when the view model is created, from the session's current
 * user, and exposes it as LiveData. loadState checks the user profile, client user, client and
 * trainer user in that order and returns a failure naming the first one missing; otherwise it
 * returns a filled success. A later call to onError replaces the state with a failure.
 */
package login.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.SessionProvider
import app.auth.SessionStore
import app.di.DeviceInfoProvider
import viewmodel.BaseViewModel
import co.mellalin.login.user.TrainerDto
import app.support.mapState
import sources.StateSource

class ClientProfileViewModel(
    val sessionProvider: SessionProvider,
    val deviceInfoProvider: DeviceInfoProvider,
    localeProvider: StateSource,
) : BaseViewModel(localeProvider) {

    /**
     * loadState runs during construction, so both providers must already be usable when the view
     * model is built.
     */
    val mutableState = MutableLiveData(loadState())

    /**
     * Each value is mapped through clientProfileMapping, which wraps it in its own new LiveData.
     */
    val state = mutableState.mapState(clientProfileMapping)

    /**
     * postValue lets errors arrive off the main thread; the failure is applied later on the main
     * thread.
     */
    override fun onError(error: Throwable) {
        mutableState.postValue(ClientProfileFailure(error))
    }

    fun loadState(): ClientProfileState {
        // A provider that is not a SessionStore throws ClassCastException here.
        val userProfileResponse = (sessionProvider as SessionStore).currentUser()
        if (userProfileResponse == null) {
            return ClientProfileFailure(Exception("userProfileResponse not set"))
        }
        val clientUser = userProfileResponse.user
        if (clientUser == null) {
            return ClientProfileFailure(Exception("clientUser not set"))
        }
        // The id is used only in the error messages below.
        val userId = clientUser.clientId
        val client = userProfileResponse.client
        if (client == null) {
            return ClientProfileFailure(Exception("Client not found: userId = $userId"))
        }
        val trainerUser = userProfileResponse.trainerUser
        if (trainerUser == null) {
            return ClientProfileFailure(Exception("Trainer not found: userId = $userId"))
        }
        var trainerDto: TrainerDto? = null
        // Takes the first trainer whose id equals the client's trainerId; with no match trainerDto
        // stays null and hasCoachAccount becomes false.
        for (next in userProfileResponse.trainers) {
            if (next.id == clientUser.trainerId) {
                trainerDto = next
                break
            }
        }
        val clientName = clientUser.fullName
        val clientEmail = clientUser.email
        // A null image URL stays null, and the swap below is case-sensitive and replaces every
        // occurrence.
        val userImageUrl = userProfileResponse.userImageUrl
        // Point stored image links at the CDN host.
        val clientImageUrl = if (userImageUrl != null) userImageUrl.replace("media-uploads.example", "media-cdn.example", false) else null
        val completedWorkouts = client.completedWorkoutsCount
        val workoutsCompleted = completedWorkouts ?: 0
        val coachName = trainerUser.fullName
        val coachImageUrl = userProfileResponse.trainerUserImageUrl
        val coachEmail = trainerUser.email
        val deviceInfo = deviceInfoProvider.deviceInfo
        val nutritionPlanId = client.nutritionPlanId
        val organizationDto = userProfileResponse.trainerOrganization
        // hasBilling is true only when an organization with a stripeAccountId exists, and
        // hasCoachAccount only when the matched trainer's hasAccess is exactly true.
        return ClientProfileSuccess(
            clientName,
            clientEmail,
            clientImageUrl,
            workoutsCompleted,
            coachName,
            coachImageUrl,
            coachEmail,
            deviceInfo,
            nutritionPlanId,
            organizationDto?.stripeAccountId != null,
            trainerDto?.hasAccess == true,
        )
    }
}

/** Each state in a new LiveData that holds it. */
private val clientProfileMapping: (ClientProfileState) -> LiveData<ClientProfileState> = { state ->
    val live = MutableLiveData<ClientProfileState>()
    live.setValue(state)
    live
}
