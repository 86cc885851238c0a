package co.mellalin.client.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.repository.ProfileLoadContinuation
import app.auth.repository.ProfileViewModel
import app.auth.repository.ValueResult
import app.binding.LoginUserBinding
import app.core.EditorActionHandler
import app.core.LoginButtonClickListener
import app.core.LoginUserBindingFactory
import app.core.LoginViewModel
import app.support.navigateSafe
import app.widget.UserRole
import co.mellalin.client.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Email and password sign-in for the chosen role; the checks' results come from ProfileViewModel. */
class LoginUserFragment : Fragment() {
    val viewModel: LoginViewModel by viewModel()
    val profileViewModel: ProfileViewModel by activityViewModel()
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
        if (viewModel.session.userRole() == UserRole.COACH) onCoachRoleSelected() else onClientRoleSelected()
        profileViewModel.getResultLiveData().observe(viewLifecycleOwner) { result ->
            binding.progressSpinner.visibility = View.GONE
            binding.loginGroup.visibility = View.VISIBLE
            if (result is ValueResult) binding.emailEditText.setText(result.value)
        }
        return binding.root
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
        binding.loginGroup.visibility = View.GONE
        binding.progressSpinner.visibility = View.VISIBLE
        lifecycleScope.launch { ProfileLoadContinuation(profileViewModel, email, password)() }
    }
}
