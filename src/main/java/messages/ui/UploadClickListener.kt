/*
 * On a click, forwards the holder's current upload and message to onUploadClicked, and does
 * nothing while uploadState is null.
 */
package messages.ui

import android.view.View

class UploadClickListener(private val holder: UploadingMessageViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.uploadState?.apply {
            holder.onUploadClicked(upload, message)
        }
    }
}
