package app.filesystem

/**
 * A file or folder of the client's documents. Files carry their attachment's url and MIME type;
 * folders have no url and carry their description in parentId.
 */
data class DocumentItem(
    val name: String,
    val parentId: String,
    val url: String?,
    val type: String,
    val entryType: EntryType
) {
    /** The name a row shows. */
    val title: String get() = name

    /** The second line of a folder row: the folder's description. */
    val body: String get() = parentId
}
