/*
 * Row holder that binds a document's title and body into a two-text row.
 */
package app.documents

import app.binding.TextRowBinding
import app.filesystem.DocumentItem

class DocumentTextViewHolder(val binding: TextRowBinding) : DocumentHolderBase(binding) {

    override fun bind(document: DocumentItem) = with(binding) {
        title.text = document.title
        body.text = document.body
    }

}
