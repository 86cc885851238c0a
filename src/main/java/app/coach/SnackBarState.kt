package app.coach

/**
 * What the main screen's snackbar shows: a message, or nothing.
 */
abstract class SnackBarState
