package app.documents

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.filesystem.DocumentItem

/** A row of the documents list, showing one file or folder. */
abstract class DocumentHolderBase(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(document: DocumentItem)
}
