/*
 * Works out a signed-in user's access state and posts it to one LiveData of AuthResult. At
 * construction it launches loadIfClientSelected on the background dispatcher. Without a stored
 * token, that call posts the stored email; otherwise loadProfile fetches the profile and
 * classifies it. useClientFlow chooses between the client checks and the coach checks, which
 * include a remote feature flag. Fetch failures and uncaught errors are mapped by postFailure and
 * onError into result values on the same LiveData.
 */
package app.auth.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.SessionProvider
import app.auth.SessionStore
import app.di.DeviceInfoProvider
import app.result.Failure
import app.result.NotAuthorized
import app.result.ServerError
import app.result.Success
import app.widget.UserRole
import app.support.mapState
import com.configcat.User
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel
import wearables.FeatureCheck
import wearables.WearablesEnabledCheck

class ProfileViewModel(
    private val repository: SessionProvider,
    val fetchUseCase: AuthRepository,
    val sessionStore: DeviceInfoProvider,
    private val featureFlags: FeatureCheck,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    /**
     * Renames the JVM getter so it does not clash with the explicit getResultLiveData() function,
     * which would otherwise share the same JVM signature.
     */
    @get:JvmName("lazyResultLiveData")
    private val resultLiveData: MutableLiveData<AuthResult> by lazy {
        MutableLiveData()
    }

    private val statusLiveData by lazy { getResultLiveData().mapState { MutableLiveData(it) } }

    /** Client checks, or a coach's; they follow the stored role from the start (a stored sign-in is checked at once). */
    var useClientFlow: Boolean = (repository as? SessionStore)?.userRole() != UserRole.COACH

    /**
     * useClientFlow is read when loadProfile runs, so changing it before that point changes which
     * checks this first load applies.
     */
    init {
        viewModelScope.launch(dispatchers.background()) {
            loadIfClientSelected()
        }
    }

    fun getResultLiveData(): MutableLiveData<AuthResult> {
        return resultLiveData
    }

    /**
     * The throwable is wrapped in an Exception so that ErrorResult can accept it.
     */
    override fun onError(error: Throwable) {
        getResultLiveData().postValue(ErrorResult(Exception(error)))
    }

    /**
     * Casts repository to SessionStore, which throws for any other SessionProvider. A missing or
     * blank access token (from the session storage of fetchUseCase) posts the stored email instead
     * of loading the profile.
     */
    suspend fun loadIfClientSelected() {

        (repository as SessionStore).let {
            // A null session value also counts as blank, which posts ValueResult(null).
            val userAuth = fetchUseCase.session.authFlowView.value
            if (userAuth?.accessToken.isNullOrBlank()) {
                getResultLiveData().postValue(ValueResult(userAuth?.email))
            } else {
                loadProfile()
            }
        }
    }

    suspend fun loadProfile() {

        val userProfileResult = fetchUseCase.fetchUserProfile(true)
        val convertResult = userProfileResult as? Success

        // Any non-Success result is cast to Failure, mapped and posted, and nothing else is posted
        // for this call.
        val userProfileResponse = convertResult?.value ?: run {
            postFailure(userProfileResult as Failure)
            return
        }

        val convertUserProfile = userProfileResponse.user

        // postValue is used because this runs on the background dispatcher. In each when, the
        // first true case wins: for example, an archived in-person client gets ClientArchived.
        getResultLiveData().postValue(if (useClientFlow) {
            val clientId = convertUserProfile?.clientId
            val userClient = userProfileResponse.clients.firstOrNull {
                it.id == clientId
            }

            val trainerId = userClient?.trainerId
            val inactiveTrainer = userProfileResponse.trainers.firstOrNull {
                it.id == trainerId
            }

            when {
                (clientId == null) -> {
                    MissingClient
                }
                (userClient?.state == "archived") -> {
                    ClientArchived
                }
                (userClient?.clientType == "in_person") -> {
                    InPersonClient
                }
                (inactiveTrainer?.hasAccess == false) -> {
                    ClientTrainerInactive
                }
                else -> {
                    LoggedIn.INSTANCE
                }
            }
        }

        else
        {
            val trainerId = convertUserProfile?.trainerId
            val trainer = userProfileResponse.trainers

            // Trainer accounts are gated by a remote feature flag evaluated for the current user id
            val featureCheck = featureFlags as WearablesEnabledCheck
            // With no current user, the flag is evaluated for the id "-1".
            val u_id = (featureCheck.sessionProvider as SessionStore).currentUser()?.user?.id ?: -1L
            val u_s_id = User.Builder().build(u_id.toString())
            // ConfigCat returns the given default, false, when the flag cannot be evaluated, and
            // that disables the feature.
            val hasPlannerConnectFeature = featureCheck.configClient.getValue(
                Boolean::class.java,
                "COMBINE_CONNECT_FEATURE",
                u_s_id,
                false)

            // A disabled flag is reported before any trainer check. After that, a missing trainer
            // id gives MissingTrainer, and a trainer not in the list counts as LoggedIn.
            when {
                (!hasPlannerConnectFeature) -> {
                    ConnectFeatureDisabled
                }
                (trainerId != null) -> {
                    val trainerObj = trainer.firstOrNull{ it.id == trainerId }
                    if ((trainerObj?.hasAccess == false)){ TrainerInactive } else { LoggedIn.INSTANCE }
                }
                else ->  { MissingTrainer }
            }
        })
     }

    /**
     * NotAuthorized and ServerError map to fixed results; every other exception is posted inside
     * ErrorResult.
     */
    fun postFailure(failure: Failure) {
        val exception = failure.exception
        getResultLiveData().postValue(when (exception) {
            is NotAuthorized ->     { Unauthorized.INSTANCE }
            is ServerError ->       { ServerUnavailable }
            else ->                 { ErrorResult(exception) }
        })
    }

}
