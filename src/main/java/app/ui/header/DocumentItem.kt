/*
 * Upload list item holding one attachment; toString shows only that attachment.
 */
package app.ui.header

import co.mellalin.upload.AttachmentDto

data class DocumentItem(val attachment: AttachmentDto) : UploadItem(2) {
    override fun toString(): String = "Document(attachment=$attachment)"
}
