/*
 * A tap on the row's root view passes whatever attachment is currently set to the callback, and
 * does nothing while it is null.
 */
package app.recycler

import app.binding.AccountSwitchBinding
import co.mellalin.upload.AttachmentDto

internal class AttachmentViewHolder(
  val binding: AccountSwitchBinding,
  val onDocumentClicked: (AttachmentDto) -> Unit
) : BaseRecyclerAdapter(binding.root) {
  var attachment: AttachmentDto? = null

  init {
    binding.root.setOnClickListener { this.attachment?.let(onDocumentClicked) }
  }

  companion object

}
