/*
 * Routes login-screen state to the UI through one function reference type, where kind picks both
 * the receiver and the handler. Kind 2 renders an AuthResult on LoginUserFragment: loading and
 * error widgets, field errors, error dialogs, and on LoggedIn the Intercom and Mixpanel setup and
 * the opening of a pending notification. Every other kind passes a SharedLoginViewState to
 * onSharedState. There, kind 0 shows LoginActivity's dialogs, kind 1 moves the chooser on once a
 * role is resolved, and any kind above 2 sends LoginUserFragment to a home screen or to
 * MainActivity. The companion only supplies the reference's owner, name and signature for each
 * kind.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.support.navigateSafe
import app.auth.repository.AuthResult
import app.auth.repository.ClientArchived
import app.auth.repository.ClientTrainerInactive
import app.auth.repository.ConnectFeatureDisabled
import app.auth.repository.ErrorResult
import app.auth.repository.InPersonClient
import app.auth.repository.LoggedIn
import app.auth.repository.LoginInvalidInput
import app.auth.repository.LoginLoading
import app.auth.repository.MissingClient
import app.auth.repository.MissingTrainer
import app.auth.repository.ServerUnavailable
import app.auth.repository.TrainerInactive
import app.auth.repository.Unauthorized
import app.auth.repository.LoginAppOutOfDate
import app.auth.repository.UpdateRequiredResult
import app.auth.repository.ValueResult
import app.di.notificationTypeOf
import app.logging.Logging
import extensions.visibleIf
import app.ui.listeners.EnvironmentPickListener
import app.ui.listeners.EnvironmentSelectListener
import app.widget.UserRole
import extensions.errorReporter
import extensions.showErrorDialog
import co.mellalin.client.R
import co.mellalin.client.MellaLinApp
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.login.LoginActivity
import co.mellalin.client.ui.login.LoginChooserFragment
import co.mellalin.client.ui.login.LoginUserFragment
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// One function reference class for the login screens; kind selects the screen callback it stands for.
class LoginStateDispatcher(receiver: Any?, val kind: Int) :
    FunctionReferenceImpl(1, receiver, ownerOf(kind), nameOf(kind), signatureOf(kind), 0),
    (Any?) -> Any? {

    /**
     * Only kind 2 is handled inline. Kinds 0, 1 and any other value go to onSharedState, which
     * branches on kind again.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> onSharedState(value as SharedLoginViewState)
            1 -> onSharedState(value as SharedLoginViewState)
            2 -> {
                val state = value as AuthResult
                val fragment = receiver as LoginUserFragment
                // Every AuthResult is logged by its toString before anything is rendered.
                val logger = Logging.logger
                logger.log(state.toString())
                val binding = fragment.binding
                // While loading, the login button is disabled and the spinner shown. The form
                // group is hidden while loading and again once LoggedIn arrives.
                val isLoading = state is LoginLoading
                binding.loginButton.isEnabled = !isLoading
                binding.progressSpinner.visibleIf(isLoading)
                binding.loginGroup.visibleIf(!isLoading && state !is LoggedIn)
                // Field errors are cleared for every settled result except LoginInvalidInput,
                // which sets its own errors below. A loading state leaves earlier errors as they
                // were.
                if (!isLoading && state !is LoginInvalidInput) {
                    binding.emailTextInputLayout.isErrorEnabled = false
                    binding.passwordTextInputLayout.isErrorEnabled = false
                }
                // The branches are exclusive and tried in order. Results that carry data are
                // matched with is; the others are compared by identity with ===.
                if (state is ValueResult) {
                    val message = state.value
                    // A null value clears the email field by setting empty text.
                    fragment.binding.emailEditText.setText(message ?: "")
                } else if (state is LoggedIn) {
                    val app = fragment.requireActivity().application as MellaLinApp
                    // Intercom API key and app id for the current environment
                    val intercomKeys = when (app.environment()) {
                        Environment2.PRODUCTION -> Pair("INTERCOM_PRODUCTION_API_KEY", "INTERCOM_PRODUCTION_APP_ID")
                        else -> Pair("INTERCOM_STAGING_API_KEY", "INTERCOM_STAGING_APP_ID")
                    }
                    val apiKey = intercomKeys.first
                    val appId = intercomKeys.second
                    // initialize sits outside the try, so only the logout and identification calls
                    // below are covered by the catch.
                    Intercom.initialize(app, apiKey, appId)
                    // Intercom refuses keys it doesn't know (the placeholders above): like the app's other Intercom
                    // calls, a failure is logged and the login goes on.
                    try {
                        // The Intercom user is logged out first, and only afterwards is the new
                        // user identified.
                        Intercom.client().logout()

                        // get current user from active session
                        val user = app.sessionStore.value.currentUser()?.user
                        val hasClientId = user?.clientId != null
                        val hasTrainerId = user?.trainerId != null
                        // When both ids are present, the trainer id wins. Examples: clientId 12
                        // with trainerId 7 gives "7"; clientId 12 alone gives "12"; no ids gives
                        // null, and then no registration is made.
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
                    } catch (e: Exception) {
                        logger.error(e, "Intercom login failed")
                    }

                    // notification data handed over from a push notification
                    val type = fragment.requireActivity().intent.getStringExtra("type")
                    val notificationType = if (type != null) notificationTypeOf(type) else null
                    val notificationId = fragment.requireActivity().intent.getStringExtra("id")?.toIntOrNull() ?: -1
                    val workoutId = fragment.requireActivity().intent.getStringExtra("workout_id")?.toIntOrNull() ?: -1
                    val conversationId =
                        fragment.requireActivity().intent.getStringExtra("conversation_id")?.toIntOrNull() ?: -1

                    // Guest sessions skip the Mixpanel identification, the profile and the sign-in
                    // event.
                    if (!fragment.viewModel.isGuest) {
                        val analytics = fragment.analytics
                        logger.log("MixpanelAnalytics userId: " + analytics.currentSession()?.trainerUser?.id)
                        val mixpanel = MellaLinApp.mixpanel
                        // toString on the nullable id means a missing trainer user is identified
                        // as the string "null".
                        val distinctId = analytics.currentSession()?.trainerUser?.id.toString()
                        // identify the signed-in user with Mixpanel: its events and its people profile
                        // (the library's identify, which refuses a "$device:" id)
                        mixpanel.identify(distinctId)

                        val people = MellaLinApp.mixpanel.people
                        val firstName = analytics.currentSession()?.trainerUser?.firstName
                        val lastName = analytics.currentSession()?.trainerUser?.lastName
                        // The name is built by concatenation, so missing names show as "null
                        // null".
                        people.set("username", firstName + " " + lastName)
                        val email = analytics.currentSession()?.trainerUser?.email
                        people.set("email", email.toString())
                        fragment.analytics.trackEvent("android-coach-Signin")
                    }

                    val viewModel = fragment.sharedViewModel
                    // Runs on the IO dispatcher in the shared view model's scope, so it is
                    // cancelled only when that view model is cleared, not with this fragment.
                    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                        viewModel.openPendingNotification(fragment.viewModel, notificationType, notificationId, workoutId, conversationId)
                    }
                } else if (state is LoginInvalidInput) {
                    // The two errors are set independently: both can show, and null clears one.
                    fragment.binding.emailTextInputLayout.error =
                        if (state.emailInvalid) fragment.getString(R.string.login_error_invalid_email) else null
                    fragment.binding.passwordTextInputLayout.error =
                        if (state.passwordInvalid) fragment.getString(R.string.login_error_invalid_password) else null
                } else if (state is Unauthorized) {
                    val context = fragment.requireContext()
                    context.showErrorDialog(R.string.login_error_bad_credentials_title, R.string.login_error_bad_credentials_message)
                } else if (state === MissingClient) {
                    val context = fragment.requireContext()
                    context.showErrorDialog(R.string.login_title_error_message_no_client_account, R.string.login_description_error_message_no_client_account)
                } else if (state === InPersonClient) {
                    val context = fragment.requireContext()
                    context.showErrorDialog(R.string.login_error_user_in_person_title, R.string.login_error_user_in_person_message)
                } else if (state === ClientTrainerInactive) {
                    val context = fragment.requireContext()
                    context.showErrorDialog(R.string.login_error_user_coach_has_not_access_title, R.string.login_error_user_coach_has_not_access_description, true)
                } else if (state === ClientArchived) {
                    val context = fragment.requireContext()
                    context.showErrorDialog(R.string.login_error_user_archived_title, R.string.login_error_user_archived_message)
                } else if (state === ServerUnavailable) {
                    val context = fragment.requireContext()
                    context.showErrorDialog(R.string.login_error_server_title, R.string.login_error_server_message)
                } else if (state is UpdateRequiredResult) {
                    val viewModel = fragment.sharedViewModel
                    val minOsVersion = state.minOsVersion
                    // Update-required results are not shown here. They go to shared state as
                    // SharedOsOutOfDate with the minimum OS version, and the kind 0 branch of
                    // onSharedState has a dialog for that state.
                    viewModel.sharedState.tryEmit(SharedOsOutOfDate(minOsVersion))
                } else if (state === LoginAppOutOfDate) {
                    fragment.sharedViewModel.sharedState.tryEmit(SharedAppOutOfDate)
                } else if (state is ErrorResult) {
                    // This generic branch comes after the specific results. The exception is
                    // logged, sent to the error reporter, and then a network error dialog is
                    // shown.
                    val error = state.exception
                    logger.error(error, "An unexpected network error occurred: " + error.localizedMessage)
                    fragment.errorReporter().report(state.exception)
                    val context = fragment.requireContext()
                    context.showErrorDialog(R.string.login_error_network_title, R.string.login_error_network_message)
                } else if (state === MissingTrainer) {
                    val context = fragment.requireContext()
                    context.showErrorDialog(R.string.login_title_error_message_client_not_coach_account, R.string.login_description_error_message_client_not_coach_account)
                } else if (state === TrainerInactive) {
                    val context = fragment.requireContext()
                    context.showErrorDialog(R.string.login_title_error_message_coach_no_access, R.string.login_description_error_message_coach_no_access, true)
                } else if (state === ConnectFeatureDisabled) {
                    val context = fragment.requireContext()
                    context.showErrorDialog(R.string.login_title_error_message_coach_feature_disabled, R.string.login_description_error_message_coach_feature_disabled, true)
                }
                // Returns right away, so kind 2 never reaches the shared-state dispatch.
                return Unit
            }
            else -> onSharedState(value as SharedLoginViewState)
        }
        return Unit
    }

    /**
     * The receiver is cast by kind: 0 is LoginActivity, 1 is LoginChooserFragment, and any other
     * value is LoginUserFragment; a mismatched receiver throws ClassCastException. States a branch
     * doesn't list are ignored.
     */
    fun onSharedState(state: SharedLoginViewState) {
        when (kind) {
            0 -> {
                val activity = receiver as LoginActivity
                if (state is SharedAppOutOfDate) {
                    // The outdated flag is set on the activity before the dialog is shown.
                    activity.isAppOutdated = true
                    val builder = AlertDialog.Builder(activity).setTitle(R.string.login_error_app_ood_title)
                        .setMessage(R.string.login_error_app_ood_message)
                    LoginDialogDispatcher(activity, 1)(builder)
                    builder.show()
                } else if (state is SelectEnvironment) {
                    // currentIndex indexes this array, so an environment whose ordinal is 1
                    // pre-checks "STAGING".
                    val environmentNames = arrayOf("PRODUCTION", "STAGING", "LOCAL", "QA")
                    val currentIndex = (activity.application as MellaLinApp).environment().ordinal
                    // The same holder goes to both listeners, so the item picked in the list
                    // reaches the Select button. It starts out null.
                    val selection = Ref.ObjectRef<Environment2?>()
                    AlertDialog.Builder(activity).setTitle("Select Environment")
                        .setSingleChoiceItems(environmentNames, currentIndex, EnvironmentPickListener(selection))
                        .setNegativeButton("Cancel", null)
                        .setPositiveButton("Select", EnvironmentSelectListener(selection, activity))
                        .setOnDismissListener(DialogDismissListener(activity, 0)).setCancelable(true).show()
                } else if (state is SharedOsOutOfDate) {
                    // The minimum OS version is formatted into the message. The dialog can't be
                    // cancelled, and its buttons use LoginDialogClickListener kinds 0 and 1.
                    AlertDialog.Builder(activity).setTitle(R.string.login_error_os_ood_title)
                        .setMessage(activity.getString(R.string.login_error_os_ood_message, state.minOsVersion))
                        .setCancelable(false)
                        .setPositiveButton(R.string.login_error_os_ood_positive, LoginDialogClickListener(activity, 0))
                        .setNegativeButton(R.string.cancel, LoginDialogClickListener(activity, 1)).show()
                }
            }
            1 -> {
                val fragment = receiver as LoginChooserFragment
                // The chooser reacts only to RoleResolved and ignores the role's value.
                if (state is RoleResolved) {
                    fragment.findNavController().navigateSafe(R.id.action_loginChooserFragment_to_loginUserFragment)
                }
            }
            else -> {
                val fragment = receiver as LoginUserFragment
                if (state is RoleResolved) {
                    // A role that is neither CLIENT nor COACH is reported as an error and causes
                    // no navigation.
                    when (state.role) {
                        UserRole.CLIENT -> fragment.navigateToClientHome()
                        UserRole.COACH -> fragment.navigateToCoachHome()
                        else -> fragment.sharedViewModel.reportError(IllegalStateException("User Role is undefined"))
                    }
                } else if (state is OpenMainWithUri) {
                    val uri = Uri.parse(state.uri)
                    val context: Context = fragment.requireActivity()
                    val intent = Intent(fragment.requireActivity(), MainActivity::class.java)
                    // The new-task flag and the data are set only when a Uri exists; without them,
                    // MainActivity still starts.
                    if (uri != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = uri
                    }
                    context.startActivity(intent)
                    // Finishing after startActivity removes the login activity from the back
                    // stack.
                    fragment.requireActivity().finish()
                }
            }
        }
    }

    private companion object {
        /**
         * The owner, name and signature only feed the reference's metadata, the part reflection
         * and equality look at. invoke dispatches on kind, never on these strings. Kind 0 and any
         * unlisted kind describe LoginActivity's onViewState.
         */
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
