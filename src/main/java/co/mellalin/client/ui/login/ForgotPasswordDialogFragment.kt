package co.mellalin.client.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.auth.repository.AuthRepository
import app.binding.DialogForgotPasswordBinding
import app.core.DialogForgotPasswordBindingInflater
import app.core.EditorActionHandler
import app.core.ForgotPasswordClickListener
import app.result.Success
import co.mellalin.client.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** Sends a password reset link to the email the user types (argument "email" fills it in). */
class ForgotPasswordDialogFragment : DialogFragment() {
    private val authRepository: AuthRepository by inject()
    private lateinit var binding: DialogForgotPasswordBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogForgotPasswordBindingInflater(inflater, container, false) as DialogForgotPasswordBinding
        binding.forgotPasswordEmailEditText.setText(arguments?.getString("email"))
        binding.toolbar.setNavigationOnClickListener(ForgotPasswordClickListener(this, 0))
        binding.resetPasswordButton.setOnClickListener(ForgotPasswordClickListener(this, 1))
        binding.forgotPasswordEmailEditText.setOnEditorActionListener(EditorActionHandler(this, 0))
        return binding.root
    }

    /** Asks for the reset link; the dialog closes once it is sent. */
    fun submit() {
        val email = binding.forgotPasswordEmailEditText.text?.toString().orEmpty()
        binding.forgotPasswordProgress.visibility = View.VISIBLE
        binding.forgotPasswordEmailTextInputLayout.error = null
        lifecycleScope.launch {
            val result = authRepository.resetPassword(email)
            binding.forgotPasswordProgress.visibility = View.GONE
            if (result is Success) {
                dismiss()
            } else {
                binding.forgotPasswordEmailTextInputLayout.error = getString(R.string.forgot_password_failed)
            }
        }
    }
}
