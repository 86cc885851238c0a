package login.profile

import androidx.lifecycle.d1_2
import app.auth.SessionProvider
import app.auth.SessionStore
import app.data.ModuleLambda
import viewmodel.BaseViewModel
import dr.z_2
import app.support.k1_2
import op.t_2
import sources.StateSource

class TrainerProfileViewModel(
    sessionProvider: SessionProvider,
    localeProvider: StateSource,
) : BaseViewModel(localeProvider) {

    /**
     * sessionProvider is only a constructor parameter, so it is passed to loadState explicitly.
     */
    val mutableState = d1_2(loadState(sessionProvider))

    val state = k1_2.O0(mutableState, ModuleLambda.trainerProfileMapping)

    override fun onError(error: Throwable) {
        mutableState.k(TrainerProfileFailure(error))
    }

    /**
     * A missing user response or trainer user yields a failure. Every other missing field becomes
     * null.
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
            host = parseUrl(homepageUrl)?.i
        }
        // A homepage stored without a scheme is retried as an https URL.
        if (host == null && homepageUrl != null) {
            host = parseUrl("https://$homepageUrl")?.i
        }
        // The last field is null when there is no homepage or when both parse attempts fail.
        return TrainerProfileSuccess(firstName, lastName, profilePicUrl, organizationName, organizationLogoUrl, host)
    }

    /**
     * Returns null only for IllegalArgumentException, while any other exception propagates.
     */
    private fun parseUrl(url: String): z_2? {
        return try {
            t_2.r(url)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
