/*
 * Tile holder that only supplies the tile layout; binding and click wiring come entirely from
 * AttachmentViewHolder.
 */
package attachments

import android.view.ViewGroup
import co.mellalin.client.R

class AttachmentTileHolder(
        parentView: ViewGroup,
        onMediaClicked: (Any) -> Unit,
        onUploadClicked: (Any) -> Unit
) : AttachmentViewHolder(parentView, onMediaClicked, onUploadClicked, R.layout.item_attachment_tile)
