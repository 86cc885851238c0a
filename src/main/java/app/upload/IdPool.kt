/*
 * Hands out distinct negative ids and saves the set of taken ids through the store after every
 * change, so an id stays reserved until it is released.
 */
package app.upload

import app.attachments.TempIdStore

class IdPool(
    private val store: UploadStore
) {

    private val ids = (store as TempIdStore).let { idStore ->
        idStore.preferences.getStringSet(idStore.key, emptySet())!!
    }.mapNotNull(String::toLongOrNull).toMutableSet()

    // Hands out the first negative id that is not taken yet.
    fun allocateId(): Long = synchronized(ids) {
        // Example: with -1 and -2 taken, the loop stops at -3.
        var id = -1L
        while (ids.contains(id)) {
            id -= 1L
        }
        ids.add(id)
        (store as TempIdStore).saveIds(ids)
        id
    }

    fun releaseId(id: Long): Unit = synchronized(ids) {
        ids.remove(id)
        (store as TempIdStore).saveIds(ids)
    }
}
