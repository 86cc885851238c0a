package app.upload

import app.coach.DependencyFactory

/**
 * Upload event of a given type
 */
abstract class UploadEvent(type: String) {
    abstract val result: Any?

    companion object {
        val lazyValue = lazy(DependencyFactory.UPLOAD_EVENT_INITIALIZER)
    }
}
