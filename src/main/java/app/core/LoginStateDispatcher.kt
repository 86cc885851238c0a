package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.auth.repository.LoginAppOutOfDate
import app.auth.repository.LoginBadCredentials
import app.auth.repository.LoginClientNotCoachAccount
import app.auth.repository.LoginCoachFeatureDisabled
import app.auth.repository.LoginCoachHasNoAccess
import app.auth.repository.LoginCoachNoAccess
import app.auth.repository.LoginInvalidInput
import app.auth.repository.LoginLoading
import app.auth.repository.LoginMessage
import app.auth.repository.LoginNetworkError
import app.auth.repository.LoginNoClientAccount
import app.auth.repository.LoginOsOutOfDate
import app.auth.repository.LoginServerError
import app.auth.repository.LoginSuccess
import app.auth.repository.LoginUserArchived
import app.auth.repository.LoginUserInPerson
import app.auth.repository.LoginViewState
import app.dialogs.ChoiceConfirmListener
import app.dialogs.ChoiceIndexListener
import app.dialogs.DialogActionListener
import app.logging.AppLog
import app.support.visibleIf
import app.tracking.TrackingLog
import app.widget.UserRole
import co.mellalin.client.R
import co.mellalin.client.MellaLinApp
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.login.LoginActivity
import co.mellalin.client.ui.login.LoginChooserFragment
import co.mellalin.client.ui.login.LoginUserFragment
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

// One function reference class for the login screens; kind selects the screen callback it stands for.
class LoginStateDispatcher(receiver: Any?, val kind: Int) :
    FunctionReferenceImpl(1, receiver, ownerOf(kind), nameOf(kind), signatureOf(kind), 0),
    (Any?) -> Any? {

    /**
     * Kinds 0, 1 and 3 take a SharedLoginViewState and are told apart inside onSharedState. Only
     * kind 2 renders a LoginViewState. A value of the other type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> onSharedState(value as SharedLoginViewState)
            1 -> onSharedState(value as SharedLoginViewState)
            2 -> {
                val state = value as LoginViewState
                val fragment = receiver as LoginUserFragment
                val logger = AppLog.tree
                logger.debug(state.toString())
                val binding = fragment.binding
                // Loading disables the button and swaps the form for the spinner. Success also
                // keeps the form hidden, while the spinner goes away.
                val isLoading = state is LoginLoading
                binding.loginButton.isEnabled = !isLoading
                binding.progressSpinner.visibleIf(isLoading)
                binding.loginGroup.visibleIf(!isLoading && state !is LoginSuccess)
                // Field errors are cleared on every settled state except LoginInvalidInput, which
                // sets them below. While loading they stay as they were.
                if (!isLoading && state !is LoginInvalidInput) {
                    binding.emailInputLayout.isErrorEnabled = false
                    binding.passwordInputLayout.isErrorEnabled = false
                }
                if (state is LoginMessage) {
                    val message = state.message
                    // A null message blanks the text view, so the previous message does not stay
                    // on screen.
                    fragment.binding.messageTextView.text = message ?: ""
                } else if (state is LoginSuccess) {
                    val app = kotlin.jvm.internal.k_2.G0(fragment)
                    // Intercom API key and app id for the current environment
                    val intercomKeys = when (app.environment()) {
                        Environment.PRODUCTION -> Pair("INTERCOM_PRODUCTION_API_KEY", "INTERCOM_PRODUCTION_APP_ID")
                        else -> Pair("INTERCOM_STAGING_API_KEY", "INTERCOM_STAGING_APP_ID")
                    }
                    val apiKey = intercomKeys.first
                    val appId = intercomKeys.second
                    Intercom.initialize(app, apiKey, appId)
                    // Any earlier Intercom user is cleared first, so this login is not attached to
                    // the previous identity.
                    Intercom.client().logout()

                    // get current user from active session
                    val user = app.sessionStore.currentSession()?.user
                    val hasClientId = user?.clientId != null
                    val hasTrainerId = user?.trainerId != null
                    // When both ids are present the trainer id wins. For example, clientId 7 and
                    // trainerId 3 register "3". With no session user, or neither id, there is no
                    // Intercom login.
                    val intercomUserId = if (hasClientId && hasTrainerId) {
                        user?.trainerId?.toString()
                    } else if (hasClientId) {
                        user?.clientId?.toString()
                    } else {
                        user?.trainerId?.toString()
                    }
                    if (intercomUserId != null) {
                        val registration = Registration().withUserId(intercomUserId)
                        Intercom.client().loginIdentifiedUser(registration, app.intercomStatusCallback)
                    }

                    // notification data handed over from a push notification
                    val type = fragment.requireActivity().intent.getStringExtra("type")
                    val notificationType = if (type != null) kotlin.jvm.internal.j_2.S0(type) else null
                    // A missing or non-numeric extra becomes -1, so "abc" and an absent "id" both
                    // give -1. openPendingNotification receives that value.
                    val notificationId = fragment.requireActivity().intent.getStringExtra("id")?.toIntOrNull() ?: -1
                    val workoutId = fragment.requireActivity().intent.getStringExtra("workout_id")?.toIntOrNull() ?: -1
                    val conversationId =
                        fragment.requireActivity().intent.getStringExtra("conversation_id")?.toIntOrNull() ?: -1

                    // Guests are never identified in Mixpanel or tracked for sign-in.
                    if (!fragment.loginViewModel.isGuest) {
                        val analytics = fragment.analytics
                        logger.debug("MixpanelAnalytics userId: " + analytics.currentSession()?.trainerUser?.userId)
                        val mixpanel = MellaLinApp.mixpanel
                        // With no trainer user this is the text "null", not a null value.
                        val distinctId = analytics.currentSession()?.trainerUser?.userId.toString()
                        // identify the signed-in user with Mixpanel
                        if (!mixpanel.hasOptedOutTracking()) {
                            // Holding the identity lock makes reading the previous id and the
                            // writes below one step.
                            synchronized(mixpanel.identity) {
                                val previousId = mixpanel.identity.eventsDistinctId()
                                if (distinctId != previousId) {
                                    // A "$device:" id is refused. The return leaves the whole
                                    // synchronized block, so the people call at the end is skipped
                                    // too.
                                    if (distinctId.startsWith("\$device:")) {
                                        TrackingLog.warn(
                                            "MixpanelAPI.API",
                                            "Can't identify with '\$device:' distinct_id."
                                        )
                                        return@synchronized
                                    }
                                    mixpanel.identity.setEventsDistinctId(distinctId)
                                    mixpanel.identity.setAnonymousIdIfAbsent(previousId)
                                    mixpanel.identity.markEventsUserIdPresent()
                                    try {
                                        val properties = JSONObject()
                                        // The $identify event carries the previous distinct id
                                        // next to the new one. A JSON failure is only logged, and
                                        // the id change above stays in place.
                                        properties.put("\$anon_distinct_id", previousId)
                                        mixpanel.track("\$identify", properties)
                                    } catch (e: JSONException) {
                                        TrackingLog.warn("MixpanelAPI.API", "Could not track \$identify event")
                                    }
                                }
                                // This is reached both when the id changed and when it was already
                                // current.
                                com.configcat.n_2.f(mixpanel.people, distinctId)
                            }
                        }

                        val people = MellaLinApp.mixpanel.people
                        val firstName = analytics.currentSession()?.trainerUser?.firstName
                        val lastName = analytics.currentSession()?.trainerUser?.lastName
                        // String concatenation turns a missing name into "null". For example,
                        // first name "Ann" with no last name gives "Ann null".
                        people.l(firstName + " " + lastName, "username")
                        val email = analytics.currentSession()?.trainerUser?.email
                        people.l(email.toString(), "email")
                        fragment.analytics.track("android-coach-Signin")
                    }

                    val viewModel = fragment.sharedViewModel
                    // The pending notification opens on the IO dispatcher in the view model's
                    // scope. Its lifetime follows the shared view model, not the fragment's view.
                    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                        viewModel.openPendingNotification(notificationType, notificationId, workoutId, conversationId)
                    }
                } else if (state is LoginInvalidInput) {
                    // Each field's error is set or cleared on its own, so fixing one field removes
                    // only its message.
                    fragment.binding.emailInputLayout.error =
                        if (state.emailInvalid) fragment.getString(R.string.login_error_invalid_email) else null
                    fragment.binding.passwordInputLayout.error =
                        if (state.passwordInvalid) fragment.getString(R.string.login_error_invalid_password) else null
                } else if (state is LoginBadCredentials) {
                    val context = fragment.requireContext()
                    kotlin.jvm.internal.k_2.Y1(
                        context, R.string.login_error_bad_credentials_title,
                        R.string.login_error_bad_credentials_message, false, null, 12
                    )
                } else if (state is LoginNoClientAccount) {
                    val context = fragment.requireContext()
                    kotlin.jvm.internal.k_2.Y1(
                        context, R.string.login_title_error_message_no_client_account,
                        R.string.login_description_error_message_no_client_account, false, null, 12
                    )
                } else if (state is LoginUserInPerson) {
                    val context = fragment.requireContext()
                    kotlin.jvm.internal.k_2.Y1(
                        context, R.string.login_error_user_in_person_title,
                        R.string.login_error_user_in_person_message, false, null, 12
                    )
                } else if (state is LoginCoachHasNoAccess) {
                    val context = fragment.requireContext()
                    kotlin.jvm.internal.k_2.Y1(
                        context, R.string.login_error_user_coach_has_not_access_title,
                        R.string.login_error_user_coach_has_not_access_description, true, null, 8
                    )
                } else if (state is LoginUserArchived) {
                    val context = fragment.requireContext()
                    kotlin.jvm.internal.k_2.Y1(
                        context, R.string.login_error_user_archived_title,
                        R.string.login_error_user_archived_message, false, null, 12
                    )
                } else if (state is LoginServerError) {
                    val context = fragment.requireContext()
                    kotlin.jvm.internal.k_2.Y1(
                        context, R.string.login_error_server_title,
                        R.string.login_error_server_message, false, null, 12
                    )
                } else if (state is LoginOsOutOfDate) {
                    val viewModel = fragment.sharedViewModel
                    val minOsVersion = state.minOsVersion
                    // Version failures are forwarded to the shared state, where the kind 0 handler
                    // on LoginActivity shows the blocking dialog.
                    viewModel.sharedState.emit(SharedOsOutOfDate(minOsVersion))
                } else if (state is LoginAppOutOfDate) {
                    fragment.sharedViewModel.sharedState.emit(SharedAppOutOfDate)
                } else if (state is LoginNetworkError) {
                    val error = state.error
                    // The network error is logged and passed to recordException before the dialog
                    // appears.
                    logger.error(error, "An unexpected network error occurred: " + error.localizedMessage)
                    kotlin.jvm.internal.k_2.G0(fragment).recordException(state.error)
                    val context = fragment.requireContext()
                    kotlin.jvm.internal.k_2.Y1(
                        context, R.string.login_error_network_title,
                        R.string.login_error_network_message, false, null, 12
                    )
                } else if (state is LoginClientNotCoachAccount) {
                    val context = fragment.requireContext()
                    kotlin.jvm.internal.k_2.Y1(
                        context, R.string.login_title_error_message_client_not_coach_account,
                        R.string.login_description_error_message_client_not_coach_account, false, null, 12
                    )
                } else if (state is LoginCoachNoAccess) {
                    val context = fragment.requireContext()
                    kotlin.jvm.internal.k_2.Y1(
                        context, R.string.login_title_error_message_coach_no_access,
                        R.string.login_description_error_message_coach_no_access, true, null, 8
                    )
                } else if (state is LoginCoachFeatureDisabled) {
                    val context = fragment.requireContext()
                    kotlin.jvm.internal.k_2.Y1(
                        context, R.string.login_title_error_message_coach_feature_disabled,
                        R.string.login_description_error_message_coach_feature_disabled, true, null, 8
                    )
                }
                return Unit
            }
            else -> onSharedState(value as SharedLoginViewState)
        }
        return Unit
    }

    /**
     * Kind 0 handles states for LoginActivity, kind 1 for LoginChooserFragment, and any other kind
     * for LoginUserFragment. A state without a branch for that kind is ignored.
     */
    fun onSharedState(state: SharedLoginViewState) {
        when (kind) {
            0 -> {
                val activity = receiver as LoginActivity
                if (state is SharedAppOutOfDate) {
                    // The flag is set before the dialog appears, so it holds whichever button is
                    // pressed.
                    activity.isAppOutdated = true
                    kotlin.jvm.internal.k_2.Y1(
                        activity, R.string.login_error_app_ood_title,
                        R.string.login_error_app_ood_message, false, LoginDialogDispatcher(activity, 1), 4
                    )
                } else if (state is SelectEnvironment) {
                    // This order must match the Environment ordinals, because the current ordinal
                    // is used as the checked index.
                    val environmentNames = arrayOf("PRODUCTION", "STAGING", "LOCAL", "QA")
                    val currentIndex = kotlin.jvm.internal.k_2.F0(activity).environment().ordinal
                    val selection = kotlin.jvm.internal.y_2()
                    AlertDialog.Builder(activity).setTitle("Select Environment")
                        .setSingleChoiceItems(environmentNames, currentIndex, ChoiceIndexListener(selection, 5))
                        .setNegativeButton("Cancel", DialogActionListener(13))
                        .setPositiveButton("Select", ChoiceConfirmListener(4, selection, activity))
                        .setOnDismissListener(LoginActivityDismissListener(activity, 0)).setCancelable(true).show()
                } else if (state is SharedOsOutOfDate) {
                    // The dialog is not cancelable, so one of the two buttons must be pressed.
                    AlertDialog.Builder(activity).setTitle(R.string.login_error_os_ood_title)
                        .setMessage(activity.getString(R.string.login_error_os_ood_message, state.minOsVersion))
                        .setCancelable(false)
                        .setPositiveButton(R.string.login_error_os_ood_positive, LoginActivityDialogListener(activity, 0))
                        .setNegativeButton(R.string.cancel, LoginActivityDialogListener(activity, 1)).show()
                }
            }
            1 -> {
                val fragment = receiver as LoginChooserFragment
                // The chooser moves to the user screen only once a role is resolved.
                if (state is RoleResolved) {
                    kotlin.jvm.internal.k_2.a1(
                        fragment.findNavController(),
                        R.id.action_loginChooserFragment_to_loginUserFragment, null, 6
                    )
                }
            }
            else -> {
                val fragment = receiver as LoginUserFragment
                if (state is RoleResolved) {
                    // An undefined role is reported as an error and no navigation happens.
                    when (state.role) {
                        UserRole.CLIENT -> fragment.navigateToClientHome()
                        UserRole.COACH -> fragment.navigateToCoachHome()
                        else -> fragment.sharedViewModel.reportError(IllegalStateException("User Role is undefined"))
                    }
                } else if (state is OpenMainWithUri) {
                    val uri = Uri.parse(state.uri)
                    val context: Context = fragment.requireActivity()
                    val intent = Intent(fragment.requireActivity(), MainActivity::class.java)
                    // The new-task flag and the data are only set together with a parsed uri.
                    if (uri != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = uri
                    }
                    context.startActivity(intent)
                    // Finishing the login activity means back does not return to the login screen.
                    fragment.requireActivity().finish()
                }
            }
        }
    }

    /**
     * These three tables must agree with the kinds handled in invoke. Kind 0 maps to LoginActivity
     * onViewState, 1 to LoginChooserFragment onViewState, 2 to renderLoginViewState and 3 to
     * onSharedViewState. Unknown kinds fall back to the activity entry.
     */
    private companion object {
        fun ownerOf(kind: Int): Class<*> = when (kind) {
            1 -> LoginChooserFragment::class.java
            2 -> LoginUserFragment::class.java
            3 -> LoginUserFragment::class.java
            else -> LoginActivity::class.java
        }

        fun nameOf(kind: Int): String = when (kind) {
            1 -> "onViewState"
            2 -> "renderLoginViewState"
            3 -> "onSharedViewState"
            else -> "onViewState"
        }

        fun signatureOf(kind: Int): String = when (kind) {
            1 -> "onViewState(Lco/mellalin/client/ui/login/SharedLoginViewState;)V"
            2 -> "renderLoginViewState(Lco/mellalin/login/LoginViewState;)V"
            3 -> "onSharedViewState(Lco/mellalin/client/ui/login/SharedLoginViewState;)V"
            else -> "onViewState(Lco/mellalin/client/ui/login/SharedLoginViewState;)V"
        }
    }
}
