package co.mellalin.client.ui.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.auth.repository.AppConfigChecker
import app.auth.repository.ProfileViewModel
import co.mellalin.client.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Hosts the login graph: chooser, user login, forgot password. The app and OS versions are checked once on start. */
class LoginActivity : AppCompatActivity() {
    val profileViewModel: ProfileViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        if (savedInstanceState == null) {
            lifecycleScope.launch { AppConfigChecker(profileViewModel).check() }
        }
    }
}
