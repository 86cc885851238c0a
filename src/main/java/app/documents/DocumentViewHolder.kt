/*
 * Row holder for a document entry. Binding shows an icon chosen from the document's type, shows
 * the title, and sets a row click that hands the bound document to onItemClick. Each bind replaces
 * the listener, so a recycled row always reports its latest document.
 */
package app.documents

import androidx.core.content.ContextCompat
import app.binding.DocumentRowBinding
import app.filesystem.DocumentItem
import co.mellalin.client.R

class DocumentViewHolder(
    val binding: DocumentRowBinding,
    val onItemClick: (DocumentItem) -> Unit
) : DocumentHolderBase(binding) {

    override fun bind(document: DocumentItem) = with(binding) {
        documentIcon.setImageDrawable(
            ContextCompat.getDrawable(root.context, documentTypeImage(document.type))
        )
        documentTitle.text = document.title
        root.setOnClickListener {
            onItemClick(document)
        }
    }

    // Picks the icon from the document's type, falling back to the generic document icon
    private fun documentTypeImage(type: String): Int = when {
        // Checks run top to bottom on substrings, so a type such as "application/pdf+zip" gets the
        // PDF icon.
        type.contains("pdf") -> R.drawable.ic_client_documents_pdf
        type.contains("image") -> R.drawable.ic_client_documents_image
        type.contains("zip") -> R.drawable.ic_client_documents_zip
        else -> R.drawable.ic_client_documents_doc
    }

    companion object {
        const val defaultPosition = 0
    }

}
