package co.mellalin.client.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import analytics.MixpanelEventLogger
import app.auth.repository.LoginLoading
import app.auth.repository.ProfileLoadContinuation
import app.auth.repository.ProfileViewModel
import app.binding.LoginUserBinding
import app.core.EditorActionHandler
import app.core.LoginButtonClickListener
import app.core.LoginStateDispatcher
import app.core.SelectEnvironment
import app.core.LoginUserBindingFactory
import app.core.LoginViewModel
import app.core.NavigateToDeepLinkEvent
import app.core.OpenMainWithUri
import app.core.RoleResolved
import app.support.navigateSafe
import app.widget.UserRole
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Email and password sign-in for the chosen role; the checks' results come from ProfileViewModel and are shown by
 * LoginStateDispatcher (the refusals' messages among them), a signed-in user goes on to the role's home.
 */
class LoginUserFragment : Fragment() {
    val viewModel: LoginViewModel by viewModel()
    val profileViewModel: ProfileViewModel by activityViewModel()
    val sharedViewModel: LoginSharedViewModel by activityViewModel()
    val analytics: MixpanelEventLogger by inject()
    lateinit var binding: LoginUserBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoginUserBindingFactory(inflater, container, false)
        binding.loginButton.setOnClickListener(LoginButtonClickListener(this, 2))
        binding.passwordEditText.setOnEditorActionListener(EditorActionHandler(this, 1))
        binding.forgotPasswordButton.setOnClickListener {
            findNavController().navigateSafe(
                R.id.action_loginUserFragment_to_forgotPasswordDialogFragment,
                bundleOf("email" to binding.emailEditText.text?.toString())
            )
        }
        // A long press on the logo opens the backend environment picker (debug).
        binding.appLogo.setOnLongClickListener { sharedViewModel.sharedState.tryEmit(SelectEnvironment) }
        if (viewModel.session.userRole() == UserRole.COACH) onCoachRoleSelected() else onClientRoleSelected()
        // The shared states are taken first: as this screen starts it renders a held LoggedIn (a stored sign-in), and
        // the role that resolves on a background thread must find this screen already taking them.
        sharedViewModel.observe(viewLifecycleOwner, LoginStateDispatcher(this, 3))
        val render = LoginStateDispatcher(this, 2)
        profileViewModel.getResultLiveData().observe(viewLifecycleOwner) { render(it) }
        // A notification's deep link opens MainActivity on its screen; an empty one, the role's home.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (event is NavigateToDeepLinkEvent) sharedViewModel.sharedState.tryEmit(
                if (event.deepLink.isEmpty()) RoleResolved(viewModel.session.userRole()) else OpenMainWithUri(event.deepLink))
        }
        return binding.root
    }

    fun navigateToClientHome() = openMain()

    fun navigateToCoachHome() = openMain()

    /** MainActivity (its tabs follow the stored role), once; back doesn't return here. */
    private fun openMain() {
        val activity = requireActivity()
        if (activity.isFinishing) return
        startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    /** Client checks from now on; the switch button offers the coach app. */
    fun onClientRoleSelected() {
        profileViewModel.useClientFlow = true
        binding.coachClientAppButton.setOnClickListener(LoginButtonClickListener(this, 1))
    }

    /** Coach checks from now on; the switch button offers the client app. */
    fun onCoachRoleSelected() {
        profileViewModel.useClientFlow = false
        binding.coachClientAppButton.setOnClickListener(LoginButtonClickListener(this, 0))
    }

    fun onSubmitClicked() = login()

    /** Signs in with the typed email and password, then loads the profile and runs its checks. */
    fun login() {
        val email = binding.emailEditText.text?.toString().orEmpty()
        val password = binding.passwordEditText.text?.toString().orEmpty()
        profileViewModel.getResultLiveData().value = LoginLoading
        lifecycleScope.launch { ProfileLoadContinuation(profileViewModel, email, password)() }
    }
}
