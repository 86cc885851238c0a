/*
 * Builds a system open-document request from a FilePickerConfig and turns the picker's reply into
 * a list of Uris. createIntent sets the accepted MIME types and whether several files may be
 * chosen, and parseResult reads the chosen Uris back.
 */
package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import app.attachments.FilePickerConfig

/** Picks documents of the config's MIME types, one or many; the result is their Uris (empty when cancelled). */
class FilePickerContract : ActivityResultContract<FilePickerConfig, List<Uri>>() {
    override fun createIntent(context: Context, input: FilePickerConfig): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, input.mimeTypes.toTypedArray())
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !input.singleFile)

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
        // Several picks arrive as clip data; a single pick arrives as data, and a null data gives
        // an empty list.
        val clipData = intent.clipData ?: return listOfNotNull(intent.data)
        return (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
    }
}
