/*
 * Shows document items as folder and file rows, choosing each row's layout from its entry type.
 * getItemViewType returns the entry type's value, onCreateViewHolder inflates the matching layout
 * and checks its required child views, and onBindViewHolder hands the DocumentItem to the holder's
 * bind. Items are typed Any, but each one must be a DocumentItem, or the casts throw
 * ClassCastException.
 */
package documents

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.DocumentRowBinding
import app.binding.TextRowBinding
import app.documents.DocumentHolderBase
import app.documents.DocumentTextViewHolder
import app.documents.DocumentViewHolder
import app.filesystem.DocumentItem
import app.filesystem.EntryType
import co.mellalin.client.R

/**
 * The client's documents: a row per folder (title and description) and per file, whose tap hands
 * the document to [listener] (MultiViewAdapter's file mode and ClickDispatcher kind 2).
 */
class DocumentListAdapter(
    private val items: List<Any>,
    private val listener: (Any) -> Unit,
) : RecyclerView.Adapter<DocumentHolderBase>() {

    override fun getItemCount(): Int = items.size

    /** The row type is the entry type's value. */
    override fun getItemViewType(position: Int): Int = (items[position] as DocumentItem).entryType.value

    override fun onBindViewHolder(holder: DocumentHolderBase, position: Int) {
        val document = items[position] as DocumentItem
        // The holder's class picks which bind is called; a holder of any other class throws
        // IllegalArgumentException.
        when (holder) {
            is DocumentViewHolder -> holder.bind(document)
            is DocumentTextViewHolder -> holder.bind(document)
            else -> throw IllegalArgumentException("Illegal ViewHolder type: $holder")
        }
    }

    /**
     * viewType comes from getItemViewType, so it is an EntryType value; each branch checks its
     * layout's required child views before building the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentHolderBase {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            EntryType.FILE.value -> {
                val view = inflater.inflate(R.layout.item_client_document_file, parent, false)
                // missingId follows the view being checked, so the exception below names the first
                // required view that was not found: fileDescription, then imageFileDescription,
                // then imageRefresh.
                var missingId = R.id.fileDescription
                val fileDescription = ViewBindings.findChildViewById<TextView>(view, R.id.fileDescription)
                if (fileDescription != null) {
                    missingId = R.id.imageFileDescription
                    val imageFileDescription = ViewBindings.findChildViewById<ImageView>(view, R.id.imageFileDescription)
                    if (imageFileDescription != null) {
                        missingId = R.id.imageRefresh
                        // imageRefresh is only checked for presence and is not passed to
                        // the binding.
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageRefresh) != null) {
                            // The root must be a ConstraintLayout; the file holder gets the
                            // listener along with the binding.
                            val binding = DocumentRowBinding(view as ConstraintLayout, fileDescription, imageFileDescription)
                            return DocumentViewHolder(binding, listener)
                        }
                    }
                }
                // Reached only when a required view is absent; getResourceName turns the id into
                // its full resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            EntryType.FOLDER.value -> {
                val view = inflater.inflate(R.layout.item_client_document_folder, parent, false)
                // Checked in the order imageFolder, textFolderDescription, textFolderTitle, and
                // missingId names the first one absent; imageFolder is only checked, not kept in
                // the binding.
                var missingId = R.id.imageFolder
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageFolder) != null) {
                    missingId = R.id.textFolderDescription
                    val textFolderDescription = ViewBindings.findChildViewById<TextView>(view, R.id.textFolderDescription)
                    if (textFolderDescription != null) {
                        missingId = R.id.textFolderTitle
                        val textFolderTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textFolderTitle)
                        if (textFolderTitle != null) {
                            // Folders get no listener, unlike file rows.
                            return DocumentTextViewHolder(TextRowBinding(view as ConstraintLayout, textFolderDescription, textFolderTitle))
                        }
                    }
                }
                // As for file rows, the message names the first required folder view that was not
                // found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Only file and folder entry types have layouts here.
            else -> throw IllegalArgumentException("Illegal viewType: [$viewType]")
        }
    }
}
