/*
 * Snackbar state holding the message text and a sticky flag.
 */
package app.coach

data class ShowSnackBarState(
    val message: String,
    val sticky: Boolean
) : SnackBarState()
