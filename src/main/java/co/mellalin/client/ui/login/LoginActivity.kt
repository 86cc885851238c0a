package co.mellalin.client.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.auth.repository.AppConfigChecker
import app.auth.repository.LoggedIn
import app.auth.repository.ProfileViewModel
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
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
        // A signed-in user who passes the checks goes on to the app; back doesn't return here.
        profileViewModel.getResultLiveData().observe(this) { result ->
            if (result is LoggedIn) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }
}
