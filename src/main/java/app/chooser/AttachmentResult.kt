package app.chooser

/**
 * What the chooser sheet hands back: a selection, a failure, or nothing yet.
 */
abstract class AttachmentResult
