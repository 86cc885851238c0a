package co.mellalin.client.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.auth.repository.AuthRepository
import app.binding.DialogForgotPasswordBinding
import app.core.DialogForgotPasswordBindingInflater
import app.core.EditorActionHandler
import app.core.ForgotPasswordClickListener
import app.result.Success
import app.ui.listeners.MultiActionDialogClickListener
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

    /**
     * Asks for the reset link; an alert tells whether it was sent (the server answers false for an email it doesn't
     * know), and its OK closes the dialog with it once it is.
     */
    fun submit() {
        val email = binding.forgotPasswordEmailEditText.text?.toString().orEmpty()
        binding.forgotPasswordProgress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val result = authRepository.resetPassword(email)
            binding.forgotPasswordProgress.visibility = View.GONE
            val sent = (result as? Success)?.value == true
            AlertDialog.Builder(requireActivity())
                .setMessage(if (sent) R.string.forgot_password_success else R.string.forgot_password_failure)
                .setNeutralButton(R.string.ok, if (sent) MultiActionDialogClickListener(this@ForgotPasswordDialogFragment, 4) else null)
                .show()
        }
    }
}
