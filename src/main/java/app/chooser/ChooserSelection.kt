/*
 * A successful attachment result that records the source used and the URIs it produced.
 */
package app.chooser

import android.net.Uri

data class ChooserSelection(val option: ContentState, val fileUris: List<Uri>) : AttachmentResult() {
    override fun toString(): String = "NotifySharedChooserSelection(option=$option, fileUris=$fileUris)"
}
