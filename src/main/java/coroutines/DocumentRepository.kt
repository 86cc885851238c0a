/*
 * Loads organization documents through the syncer and flattens them into one list. Each folder
 * becomes a FOLDER item, followed directly by its attachments as FILE items, in response order. A
 * failed load is rethrown to the caller instead of returning a list.
 */
package coroutines

import app.filesystem.DocumentItem
import app.filesystem.EntryType
import app.organization.OrganizationSyncer
import app.result.Failure
import app.result.Success

import co.mellalin.account.documents.data.network.model.DocumentsResponseModel

class DocumentRepository(private val api: OrganizationSyncer) : DocumentSource {

    // Flattens every folder and its attachments into a single list
    override suspend fun loadDocuments(): List<DocumentItem> {
        return when (val result = api.loadOrganization()) {
            is Success<*> -> {
                // The Success payload is cast without a check, so a value of any other type throws
                // ClassCastException.
                val response = result.value as DocumentsResponseModel
                val list = mutableListOf<DocumentItem>()

                // For folder A with files a1 and a2, then folder B with none, the list is A, a1,
                // a2, B.
                response.documents.forEach { folder ->
                    list.add(
                        DocumentItem(
                            name = folder.name ?: "",
                            parentId = folder.description ?: "",
                            url = null,
                            type = "",
                            entryType = EntryType.FOLDER
                        )
                    )

                    // File items carry an empty parentId, so their folder is known only by
                    // position after the preceding FOLDER item. A folder's parentId holds its
                    // description, not an id.
                    list.addAll(
                        folder.attachments.map { attachment ->
                            DocumentItem(
                                name = attachment.name,
                                parentId = "",
                                url = attachment.attachmentUrl,
                                type = attachment.type,
                                entryType = EntryType.FILE
                            )
                        }
                    )
                }
                list
            }

            else -> {
                // Any non-Success result is cast to Failure, and its exception propagates out of
                // this suspend call.
                throw (result as Failure).exception
            }
        }
    }
}
