package app.core

/** A state of the login screen, held by LoginViewModel.stateHolder. */
abstract class LoginState
