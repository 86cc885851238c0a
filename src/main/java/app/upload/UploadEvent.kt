package app.upload

import co.mellalin.upload.NoGroupId

/**
 * Upload event of a given type
 */
abstract class UploadEvent(type: String?) {
    abstract fun getResult(): Any?

    companion object {
        val noGroupId = lazy { NoGroupId() }
    }
}
