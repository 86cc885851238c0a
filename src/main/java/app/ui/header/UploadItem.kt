package app.ui.header

/**
 * A row of the uploads list; type is its view type (1 section header, 2 document).
 */
abstract class UploadItem(val type: Int)
