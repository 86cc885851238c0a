/*
 * Click handler that the base attachment holder attaches to its views. It reads the holder's bound
 * item only when a click happens, so a recycled holder reports whatever it currently shows, and a
 * null item means the callback is not called.
 */
package attachments

import android.view.View

class AttachmentClickListener(
        private val holder: AttachmentViewHolder,
        private val callback: (Any) -> Unit,
        private val mode: Int
) : android.view.View.OnClickListener {

    override fun onClick(view: View) {
        // mode 0 reports the bound attachment, any other mode the bound upload
        when (mode) {
            0 -> {
                holder.boundAttachment?.let(
                        callback
                )
            }
            1 ->
                holder.boundUpload?.let(
                        callback
                )
            else -> {
                holder.boundUpload?.let(
                        callback
                )
            }
        }
    }
}
