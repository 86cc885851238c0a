package coach.activity.ui

import app.binding.AttachmentTileBinding

/** One attachment's tile. */
class MediaAttachmentViewHolder(val binding: AttachmentTileBinding) : BaseViewHolder(binding)
