package app.upload

import android.os.Parcelable

/**
 * Contains a group of [Upload] data payloads with a shared group id
 *
 * @param originalData the data that is being uploaded
 */
abstract class GroupedUploadData(val originalData: Parcelable) {

    /**
     * Returns an id mapping all data payloads to the same group
     */
    abstract val groupId: UploadEvent?

    final override fun toString(): String {
        return super.toString() + ", groupId = $groupId, data = $originalData"
    }
}
