/*
 * Shows a list of upload items as rows of two kinds. Each item's type picks a header row or a
 * document row in getItemViewType, onCreateViewHolder inflates the matching layout and wraps it in
 * a holder, and onBindViewHolder fills that holder from the item at the same position. Document
 * rows show the attachment's name and an icon chosen from its type, and their holders get the tap
 * listener. items is the one state these methods share.
 */
package co.mellalin.client.ui.nutrition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.AccountSwitchBinding
import app.binding.MetricGroupTitleBinding
import app.recycler.AttachmentViewHolder
import app.recycler.BaseRecyclerAdapter
import app.recycler.LabelViewHolder
import app.ui.header.DocumentItem
import app.ui.header.SectionHeader
import app.ui.header.UploadItem
import co.mellalin.client.R
import co.mellalin.upload.AttachmentDto
import co.mellalin.upload.isImage
import co.mellalin.upload.isPdf
import co.mellalin.upload.isVideo

/**
 * The plan's documents under their section header (MultiViewAdapter's document upload mode); a
 * tap on a document goes to [listener].
 */
internal class NutritionDocumentsAdapter(
    private val listener: (AttachmentDto) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The rows in display order. Each item's type must be DOCUMENT_SECTION_ROW or DOCUMENT_ROW,
     * and a document row's item must be a DocumentItem or binding throws.
     */
    var items: List<UploadItem> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * The id is the position itself, so it belongs to the row's place in the list rather than to
     * the document shown there.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /** DOCUMENT_SECTION_ROW (1) / DOCUMENT_ROW (2). Any other value throws there. */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder must be a BaseRecyclerAdapter or the cast throws.
        when (val view = holder as BaseRecyclerAdapter) {
            is AttachmentViewHolder -> {
                // The holder's class decides this cast, so every document-row position must hold a
                // DocumentItem.
                val item = this.items[position] as DocumentItem
                view.attachment = item.attachment
                val attachment = item.attachment
                view.binding.accountSwitchButton.text = attachment.name

                // The checks run in order and the first match wins: "image/png" gives the image
                // icon, "application/pdf" the PDF icon, and a type matching none, such as
                // "text/plain", the plain file icon.
                val iconRes = when {
                    attachment.isImage -> R.drawable.ic_image
                    attachment.isVideo -> R.drawable.ic_video
                    attachment.isPdf -> R.drawable.ic_file_pdf
                    else -> R.drawable.ic_file
                }
                (view.binding.arrowImage as ImageView).setImageResource(iconRes)
            }
            is LabelViewHolder -> {
                // Only the row type is checked; the header has a fixed title
                this.items[position] as SectionHeader
                // The header shows the nutrition string whatever the SectionHeader item holds.
                view.binding.titleView.setText(R.string.account_nutrition)
            }
            else -> error("Invalid ViewHolder type: ${holder::class.simpleName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            DOCUMENT_ROW -> {
                val view = inflater.inflate(R.layout.item_document, parent, false)
                // missingId holds the view being looked up, so the exception names the first of
                // the three that is absent. For example, with the icon present but no
                // documentName, it names documentName.
                var missingId = R.id.documentIcon
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.documentIcon)
                if (icon != null) {
                    missingId = R.id.documentName
                    val text = ViewBindings.findChildViewById<TextView>(view, R.id.documentName)
                    if (text != null) {
                        val layout = view as ConstraintLayout
                        missingId = R.id.documentRowDivider
                        val divider = ViewBindings.findChildViewById<View>(view, R.id.documentRowDivider)
                        if (divider != null) {
                            // The ConstraintLayout root fills two slots of the binding, beside the
                            // icon, the name and the divider.
                            val accountSwitchBinding = AccountSwitchBinding(layout, icon, text, layout, divider)
                            return AttachmentViewHolder(accountSwitchBinding, this.listener)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // The section layout's root view is itself the TextView, and it serves as both the
            // binding's root and its title.
            DOCUMENT_SECTION_ROW -> {
                val view = inflater.inflate(R.layout.item_docment_section, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val textView = view as TextView
                val binding = MetricGroupTitleBinding(textView, textView, 1)
                LabelViewHolder(binding)
            }

            else -> { throw IllegalArgumentException("Invalid ViewType: $viewType") }
        }
    }

    /**
     * The row kinds that items' types map to: 1 for a section header, 2 for a document.
     */
    private companion object {
        const val DOCUMENT_SECTION_ROW = 1
        const val DOCUMENT_ROW = 2
    }
}
