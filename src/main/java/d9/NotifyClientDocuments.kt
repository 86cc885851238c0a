/*
 * Carries the loaded documents; LoadDocumentsCoroutine publishes it only for non-empty lists.
 */
package d9

data class NotifyClientDocuments(val documents: List<Any>) : DocumentsState()
