package app.upload

/**
 * Keeps the temporary ids handed out to pending uploads across app restarts.
 */
interface UploadStore {
    fun saveIds(ids: Set<Long>)
}
