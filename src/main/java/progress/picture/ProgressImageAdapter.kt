package progress.picture

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePreviewBinding
import app.progress.ImageProgressPictureUiModel
import app.progress.PictureSlot
import app.progress.ProgressMode
import co.mellalin.client.R
import co.mellalin.progress.presentation.model.ImageFullScreenUiModel

/**
 * The progress pictures' image list (ContentListAdapter's kind 1, moved here): one date's front, side and back, or
 * one side's first and latest; a tapped picture goes full screen through [listener].
 */
class ProgressImageAdapter(
    val items: ArrayList<ImageProgressPictureUiModel>,
    var mode: ProgressMode,
    val listener: (ImageFullScreenUiModel) -> Unit
) : RecyclerView.Adapter<PictureViewHolder>() {

    /**
     * The list given at construction is cleared and refilled, so the caller sees those changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(
        items: ArrayList<ImageProgressPictureUiModel>,
        currentlyMode: ProgressMode
    ) {
        this.mode = currentlyMode
        val newItems = ArrayList(items)
        this.items.clear()
        this.items.addAll(newItems)
        // A full rebind is used because a new mode can change how every picture is drawn, not just
        // the changed items.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the item's slot value, which selects the layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.value

    /**
     * Slot values map to layouts: FIRST, MIDDLE and FINAL each have their own layout and holder,
     * with the same four child views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        val layout = when (viewType) {
            PictureSlot.FIRST.value -> R.layout.item_progress_picture_image_review_first
            PictureSlot.MIDDLE.value -> R.layout.item_progress_picture_image_review_middle
            // An unknown slot value throws before anything is inflated.
            PictureSlot.FINAL.value -> R.layout.item_progress_picture_image_review_final
            else -> throw IllegalArgumentException("Illegal viewType: [$viewType]")
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Id of the first required child that could not be found
        var missingId = R.id.cardViewImagePreview
        val cardview = view.findViewById<CardView>(R.id.cardViewImagePreview)
        if (cardview != null) {
            missingId = R.id.imagePreview
            val imageview = view.findViewById<ImageView>(R.id.imagePreview)
            if (imageview != null) {
                missingId = R.id.textDateImagePreview
                val dateView = view.findViewById<TextView>(R.id.textDateImagePreview)
                if (dateView != null) {
                    missingId = R.id.textDescriptionImagePreview
                    val descriptionView = view.findViewById<TextView>(R.id.textDescriptionImagePreview)
                    if (descriptionView != null) {
                        val binding = ImagePreviewBinding(view as ConstraintLayout, cardview, imageview, dateView, descriptionView)
                        return when (viewType) {
                            PictureSlot.FIRST.value -> FirstLatestPictureViewHolder(binding, listener)
                            PictureSlot.MIDDLE.value -> SidePictureViewHolder(binding, listener)
                            else -> ProgressPictureViewHolder(binding, listener)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Each holder gets the current mode, which updateItems may have changed since the holder was
     * created.
     */
    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) = holder.bindPicture(items[position], mode)
}
