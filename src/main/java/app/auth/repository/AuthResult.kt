package app.auth.repository

/**
 * What a login or profile check ends with; ProfileViewModel and AppConfigChecker post one on
 * their result LiveData.
 */
abstract class AuthResult

/** The signed-in user has no client id. */
object MissingClient : AuthResult()

/** The client is archived. */
object ClientArchived : AuthResult()

/** The client is coached in person only. */
object InPersonClient : AuthResult()

/** The client's trainer has no access. */
object ClientTrainerInactive : AuthResult()

/** The coach login feature flag is off. */
object ConnectFeatureDisabled : AuthResult()

/** The signed-in coach has no access. */
object TrainerInactive : AuthResult()

/** The signed-in user has no trainer id. */
object MissingTrainer : AuthResult()

/** The app build is below the minimum version; an update is needed. */
object LoginAppOutOfDate : AuthResult()

/** The server answered with a server error. */
object ServerUnavailable : AuthResult()

/** The login request is under way; the login screen shows its spinner. */
object LoginLoading : AuthResult()

/** The typed email or password is not valid; each flag marks its field. */
class LoginInvalidInput(val emailInvalid: Boolean, val passwordInvalid: Boolean) : AuthResult()
