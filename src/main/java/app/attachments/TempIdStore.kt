/*
 * Writes the given IDs as decimal strings into a string set under a fixed preferences key,
 * replacing the previous set.
 */
package app.attachments

import android.content.SharedPreferences
import androidx.core.content.edit
import app.upload.UploadStore

class TempIdStore(val preferences: SharedPreferences) : UploadStore {
    val key = "co.mellalin.client.upload.TEMP_IDS"
    override fun saveIds(ids: Set<Long>) {
        preferences.edit {
            putStringSet(key, ids.map { it.toString() }.toSet())
        }
    }
}
