package d9

/** State of the client documents screen: loading (Initial), the documents, none, downloading one, a failure. */
abstract class DocumentsState {
    open val fatal: Boolean get() = false
}

/** Loading. */
object Initial : DocumentsState()

object EmptyDocuments : DocumentsState()

/** A file is being downloaded; the list stays under the loading view. */
object Downloading : DocumentsState()

/** The list again, after a download. */
object Content : DocumentsState()
