package coach.activity.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.coach.model.CoachWorkoutItemResultAttachmentPreviewData
import app.util.setVisible
import co.mellalin.client.R
import com.bumptech.glide.Glide
import java.net.URLConnection

/**
 * The files the coach picked for a client's result, before they are uploaded (MultiViewAdapter's
 * preview mode, moved here): each one's thumbnail, a play icon for a video, the progress while it
 * uploads, and a remove button that hands the preview to [onDelete].
 */
class AttachmentPreviewAdapter(
    val items: List<CoachWorkoutItemResultAttachmentPreviewData>,
    private val onDelete: (CoachWorkoutItemResultAttachmentPreviewData) -> Unit,
) : RecyclerView.Adapter<AttachmentPreviewAdapter.PreviewHolder>() {

    class PreviewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.attachmentThumbnail)
        val playIcon: View = view.findViewById(R.id.attachmentPlayIcon)
        val progress: View = view.findViewById(R.id.progressAttachmentLoading)
        val delete: View = view.findViewById(R.id.icDeleteAttachment)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PreviewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_coach_workout_result_attachment_preview_tile, parent, false)
    )

    override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
        val preview = items[position]
        val uri = preview.uri.toString()
        // The type is guessed from the name's extension; a "video" anywhere in the URI also counts.
        val mimeType = URLConnection.guessContentTypeFromName(uri)
        holder.playIcon.setVisible(mimeType != null && mimeType.startsWith("video") || uri.contains("video"))
        Glide.with(holder.thumbnail).load(preview.uri).placeholder(R.drawable.bg_cool_200).centerCrop().into(holder.thumbnail)
        holder.progress.setVisible(preview.isLoading)
        // A preview can't be removed while it uploads.
        holder.delete.setVisible(!preview.isLoading)
        holder.delete.setOnClickListener { onDelete(preview) }
    }
}
