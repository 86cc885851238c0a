package app.core

/**
 * A login event that moves to another login screen.
 */
abstract class NavigationEvent : LoginEvent()
