/*
 * Builds the trainer profile state once, at construction, from the session's current user and
 * exposes it as LiveData. A later call to onError replaces it with a failure. Only a missing
 * profile or trainer user causes a failure; organization data is optional, and its homepage is
 * normalized through OkHttp's URL parser.
 */
package login.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.SessionProvider
import app.auth.SessionStore
import viewmodel.BaseViewModel
import app.support.mapState
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import sources.StateSource

class TrainerProfileViewModel(
    sessionProvider: SessionProvider,
    localeProvider: StateSource,
) : BaseViewModel(localeProvider) {

    /**
     * The provider is used only for this first load and is not kept.
     */
    val mutableState = MutableLiveData(loadState(sessionProvider))

    val state = mutableState.mapState(trainerProfileMapping)

    override fun onError(error: Throwable) {
        mutableState.postValue(TrainerProfileFailure(error))
    }

    /**
     * A provider that is not a SessionStore throws ClassCastException.
     */
    private fun loadState(sessionProvider: SessionProvider): TrainerProfileState {
        val userProfileResponse = (sessionProvider as SessionStore).currentUser()
        if (userProfileResponse == null) {
            return TrainerProfileFailure(Exception("userProfileResponse not set"))
        }
        val trainerUser = userProfileResponse.trainerUser
        if (trainerUser == null) {
            return TrainerProfileFailure(Exception("Trainer's User not found"))
        }
        val firstName = trainerUser.firstName
        val lastName = trainerUser.lastName
        val profilePicUrl = userProfileResponse.trainerUserImageUrl
        val organizationDto = userProfileResponse.trainerOrganization
        val organizationName = organizationDto?.name
        val organizationLogoUrl = userProfileResponse.organizationImageUrl
        val homepageUrl = organizationDto?.homepageUrl
        var host: String? = null
        if (homepageUrl != null) {
            // Despite its name, host holds the whole normalized URL as text, not only the host
            // part.
            host = parseUrl(homepageUrl)?.toString()
        }
        // A homepage stored without a scheme is retried as an https URL.
        if (host == null && homepageUrl != null) {
            host = parseUrl("https://$homepageUrl")?.toString()
        }
        return TrainerProfileSuccess(firstName, lastName, profilePicUrl, organizationName, organizationLogoUrl, host, trainerUser.email)
    }

    /**
     * toHttpUrl throws IllegalArgumentException for text that is not an http or https URL, and
     * this turns that into null.
     */
    private fun parseUrl(url: String): HttpUrl? {
        return try {
            url.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}

/** Each state in a new LiveData that holds it. */
private val trainerProfileMapping: (TrainerProfileState) -> LiveData<TrainerProfileState> = { state ->
    val live = MutableLiveData<TrainerProfileState>()
    live.setValue(state)
    live
}
