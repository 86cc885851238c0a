package app.core

/**
 * One-off event of the login screens, posted on LoginViewModel.events.
 */
abstract class LoginEvent
