package coroutines

import app.filesystem.DocumentItem

/** Where the client's documents come from. */
interface DocumentSource {
    suspend fun loadDocuments(): List<DocumentItem>
}
