package app.core

import app.widget.UserRole

/**
 * What the login screens hand each other through LoginSharedViewModel.sharedState; LoginActivity,
 * LoginChooserFragment and LoginUserFragment each act on the states LoginStateDispatcher gives them.
 */
abstract class SharedLoginViewState

/** The app is below the minimum version: LoginActivity offers the update. */
object SharedAppOutOfDate : SharedLoginViewState()

/** The OS is below the minimum version, [minOsVersion] as a version name. */
class SharedOsOutOfDate(val minOsVersion: String) : SharedLoginViewState()

/** LoginActivity shows the backend environment picker (debug). */
object SelectEnvironment : SharedLoginViewState()

/** The signed-in user's role: the chooser moves on to the login, the login to the role's home. */
class RoleResolved(val role: UserRole?) : SharedLoginViewState()

/** MainActivity opens on [uri] (a notification's deep link). */
class OpenMainWithUri(val uri: String) : SharedLoginViewState()
