package app.widget

/**
 * The signed-in side of the app; [value] is the role name that the server and the stored
 * preference use.
 */
enum class UserRole(val value: String) {
    CLIENT("client"),
    COACH("trainer"),
}
