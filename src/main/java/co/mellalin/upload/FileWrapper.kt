/*
 * Describes a local file queued for upload, and can derive its storage path from the UUID and
 * display name.
 */
package co.mellalin.upload

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileWrapper(
    @Json(name = "absoluteFilePath")
    val absoluteFilePath: String,
    @Json(name = "displayName")
    val displayName: String,
    @Json(name = "fileType")
    val fileType: String,
    @Json(name = "uuidString")
    val uuidString: String,
) {

    /**
     * Only spaces are replaced, so a UUID of "u1" and a display name of "my file.pdf" give
     * "u1/my_file.pdf"; other characters pass through unchanged.
     */
    fun buildStoragePath(): String {
        val nameWrittenForUrl = displayName.replace(" ", "_")
        return "${uuidString}/${nameWrittenForUrl}"
    }
}
