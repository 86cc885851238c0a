package app.coach

/**
 * The kind of content an item holds: text, image or video.
 */
abstract class ContentTypeState
