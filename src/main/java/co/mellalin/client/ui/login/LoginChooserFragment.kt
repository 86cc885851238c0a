package co.mellalin.client.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentLoginChooserBinding
import app.core.LoginChooserBindingInflater
import app.core.LoginChooserClickListener
import app.core.LoginStateDispatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** Lets the user say whether they sign in as a client or as a coach; a resolved role moves on to the login. */
class LoginChooserFragment : Fragment() {
    val sharedViewModel: LoginSharedViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LoginChooserBindingInflater.INSTANCE(inflater, container, false) as FragmentLoginChooserBinding
        binding.clientButton.setOnClickListener(LoginChooserClickListener(this, 0))
        binding.coachButton.setOnClickListener(LoginChooserClickListener(this, 1))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sharedViewModel.observe(viewLifecycleOwner, LoginStateDispatcher(this, 1))
    }
}
