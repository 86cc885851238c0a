/*
 * Lists uploads for debugging, one multi-line text row each. onCreateViewHolder inflates
 * item_debug_upload and wraps its root and text view in a CustomViewBinding. onBindViewHolder
 * rebuilds that text from the upload at the position: its group id, file fields, URL, progress,
 * byte counts and failure. The list lives in data, which the owner replaces before notifying the
 * adapter itself.
 */
package co.mellalin.client

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CustomViewBinding
import app.di.ItemViewHolder
import co.mellalin.upload.Upload

/** The debug list of the upload queue, one text row per upload (MultiTypeAdapter's kind 1, moved here). */
class DebugUploadsAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * Assigning this does not notify the adapter; callers must call a notify method afterwards or
     * rows stay stale.
     */
    var data: List<Upload> = emptyList()

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_debug_upload, parent, false)
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.debugUploadText)
        // A layout without debugUploadText fails here with the missing id's resource name, rather
        // than later at bind time.
        if (textView == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.debugUploadText)
            )
        }
        // The cast requires item_debug_upload's root to be a ConstraintLayout.
        val layout = view as ConstraintLayout
        val binding = CustomViewBinding(layout, 3, textView)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val uploadHolder = holder
        val upload = data[position]
        // The content is the text view handed to CustomViewBinding in onCreateViewHolder, so the
        // cast holds for holders this adapter made.
        val textView = uploadHolder.binding.content as TextView
        val groupId = "\t " + upload.groupId
        val file = upload.fileWrapper
        val path = "\tPath: " + file.absoluteFilePath
        val name = "\tName: " + file.displayName
        val type = "\tType: " + file.fileType
        val uuid = "\tUUID: " + file.uuidString
        val url = "\t" + upload.url
        // The division is in float, so 25 of 200 gives 12.5. A total of 0 gives NaN or
        // Infinity rather than an exception.
        val progress = "\nProgress: " + upload.bytesUploaded.toFloat() / upload.bytesTotal * 100
        // Shows the raw counts beside the percentage, for example "25 / 200" under a progress of
        // 12.5.
        val count = "\t" + upload.bytesUploaded + " / " + upload.bytesTotal
        // String concatenation turns a null failure into the text "null", so rows with no failure
        // still print.
        val failure = "\t" + upload.failure
        textView.text = "GroupId:\n" + groupId + "\n\nFileWrapper:\n" + path + "\n" + name + "\n" + type +
                "\n" + uuid + "\n\nURL:\n" + url + "\n" + progress + "\n" + count + "\n\nFailure\n" +
                failure + "\n"
    }
}
