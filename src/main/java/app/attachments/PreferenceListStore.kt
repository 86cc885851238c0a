/*
 * Keeps a list of items as a set of JSON strings under one SharedPreferences key, using the
 * converter in both directions. Because a set is stored, the order of the list is not kept across
 * a save and load.
 */
package app.attachments

import android.content.SharedPreferences
import androidx.core.content.edit
import app.logging.Logging.logger
import app.upload.MessageCache
import com.squareup.moshi.JsonAdapter

class PreferenceListStore(
    private val prefs: SharedPreferences,
    private val key: String,
    private val converter: JsonAdapter<Any?>
) : MessageCache {
    override fun loadItems(): List<Any?> {
        // A missing key gives an empty list, not an error.
        val jsonStrings = prefs.getStringSet(key, null)
        return jsonStrings?.let {
            val itemList = mutableListOf<Any?>()
            jsonStrings.forEach { jsonString ->
                val message = try {
                    converter.fromJson(jsonString)
                } catch (e: Exception) {
                    logger.error(e, "Failed to parse from SharedPrefs:")
                    // An entry that cannot be parsed is logged and skipped, so one bad entry does
                    // not stop the others from loading.
                    return@forEach
                }

                // Entries that parse to null are also dropped.
                message?.let(itemList::add)
            }

            itemList.toList()
        } ?: emptyList()
    }

    override fun saveItems(list: List<*>) {
        prefs.edit {
            // Only this key is replaced; other keys in the file stay. Items with equal JSON
            // collapse into one set entry.
            remove(key)
            putStringSet(key, list.map { converter.toJson(it) }.toSet())
        }
    }
}
