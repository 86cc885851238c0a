package app.chooser

/**
 * Where the chosen files came from.
 */
enum class ContentState {
    GALLERY,
    CAMERA
}
