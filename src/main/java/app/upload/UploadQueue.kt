/*
 * Keeps the list of uploads, saves it to a preference-backed store, and publishes copies to
 * observers through a lazily created LiveData. Adding and failing uploads always publish; removal
 * publishes only when an entry was actually removed. transformUploads derives a mapped LiveData
 * that follows each published list.
 */
package app.upload

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.attachments.PreferenceListStore
import co.mellalin.upload.Upload
import java.io.File

class UploadQueue(
    private val store: MessageCache,
    val callbacks: UploadCallback
) {

    /**
     * Items restored from the store are marked complete, with a bare Exception as their failure.
     */
    val uploads = (store as PreferenceListStore).loadItems()
        .map { upload ->
            upload as Upload
            upload.isComplete = true
            upload.failure = Exception()
            upload
        }
        .toMutableList()

    val liveData = lazy { MutableLiveData<List<Upload>>() }

    val uploadsLiveData: MutableLiveData<List<Upload>> = liveData.value

    fun addUpload(upload: Upload) {
        synchronized(uploads) {
            // Uploads are matched by file path, so a second upload of the same file is dropped,
            // yet the list is still published.
            if (uploads.none { it.fileWrapper.absoluteFilePath == upload.fileWrapper.absoluteFilePath }) uploads.add(upload)
        }
        publishUploads()
    }

    fun failUploads(
        e: Exception?,
        failedUploads: List<Upload>
    ) {
        failedUploads.forEach { upload ->
            upload.isComplete = true
            upload.failure = e
        }
        publishUploads()
    }

    fun findSameKeyUploads(upload: Upload): List<Upload> {
        return uploads.filter { otherUpload ->
            otherUpload != upload && otherUpload.groupId == upload.groupId
        }
    }

    fun publishUploads() {
        // Observers get a copy, so later edits to uploads don't change a published list. Posted:
        // the pipeline publishes from its upload threads.
        synchronized(uploads) {
            liveData.value.postValue(uploads.toList())
            (store as PreferenceListStore).saveItems(uploads)
        }
    }

    fun removeUpload(upload: Upload) = removeUploads(listOf(upload))

    fun removeUploads(uploads: List<Upload>) {
        var didFilter = false
        uploads.forEach { upload ->
            File(upload.fileWrapper.absoluteFilePath).delete()
            synchronized(this.uploads) {
                if (this.uploads.removeAll { it == upload }) {
                    didFilter = true
                }
            }
        }

        if (didFilter) {
            publishUploads()
        }
    }

    fun transformUploads(transform: (List<Upload>) -> List<Upload?>): MediatorLiveData<List<Upload?>> {
        val original = liveData.value
        // When the source already holds a value, the mediator starts with its transformed form
        // instead of being empty until the next change.
        val result: MediatorLiveData<List<Upload?>> = if (original.isInitialized) {
            MediatorLiveData(transform(original.value as List<Upload>))
        } else {
            MediatorLiveData()
        }
        result.addSource(original) { uploads ->
            result.value = transform(uploads)
        }
        return result
    }
}
