/*
 * Picker settings: which MIME types are allowed (image and video by default) and whether only one
 * file may be picked.
 */
package app.attachments

data class FilePickerConfig(
    val mimeTypes: List<String> = defaultMimeTypes,
    val singleFile: Boolean
) {
    companion object {
        val defaultMimeTypes = listOf("image/*", "video/*")
    }
}
