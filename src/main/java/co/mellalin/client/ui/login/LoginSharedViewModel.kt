package co.mellalin.client.ui.login

import androidx.lifecycle.ViewModel
import app.auth.SessionStore

/** The view model the login screens share through their activity; the chosen role goes to sessionStore. */
class LoginSharedViewModel(val sessionStore: SessionStore) : ViewModel()
