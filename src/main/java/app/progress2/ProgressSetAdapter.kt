package app.progress2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnlyPictureBinding
import app.progress.DateProgressPictureUiModel
import app.progress.PictureSlot
import app.progress.pictures.BasePictureViewHolder
import co.mellalin.client.R
import androidx.viewbinding.ViewBindings

/**
 * The progress pictures' date list, one row per session in timeline order (MultiTypeAdapter2's kind 2, moved here);
 * a tap on a row goes to [callback].
 */
class ProgressSetAdapter(
    val callback: ProgressSetItemClickHandler,
    val items: List<DateProgressPictureUiModel>
) : RecyclerView.Adapter<BasePictureViewHolder>() {

    /**
     * All flags are cleared before one is set, so exactly one item ends up selected. An
     * out-of-range position throws after the clearing, leaving none selected.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(position: Int) {
        items.forEach { item ->
            item.isSelected = false
        }
        items[position].isSelected = true
        // A full refresh rebinds every row, because both the old and the new selected row change.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type is each item's slot, which picks the row's layout.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.value

    override fun onBindViewHolder(holder: BasePictureViewHolder, position: Int) = holder.bind(items[position], position)

    /**
     * The four picture layouts are inflated alike and must all contain the same five ids, which
     * are checked in the order arrow, back, date, front, side; the exception names the first
     * view that was null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePictureViewHolder {
        val layout = when (viewType) {
            PictureSlot.ONLY.value -> R.layout.item_progress_picture_date_review_only
            PictureSlot.FIRST.value -> R.layout.item_progress_picture_date_review_first
            PictureSlot.MIDDLE.value -> R.layout.item_progress_picture_date_review_middle
            // Any viewType other than the four PictureSlot values is rejected here.
            PictureSlot.FINAL.value -> R.layout.item_progress_picture_date_review_final
            else -> throw IllegalArgumentException("Illegal viewType: [$viewType]")
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        var missingId = R.id.arrowImage
        val arrowImage = ViewBindings.findChildViewById<ImageView>(view, R.id.arrowImage)
        if (arrowImage != null) {
            missingId = R.id.backImage
            val backImage = ViewBindings.findChildViewById<ImageView>(view, R.id.backImage)
            if (backImage != null) {
                missingId = R.id.dateText
                val dateText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dateText)
                if (dateText != null) {
                    missingId = R.id.frontImage
                    val frontImage = ViewBindings.findChildViewById<ImageView>(view, R.id.frontImage)
                    if (frontImage != null) {
                        missingId = R.id.sideImage
                        val sideImage = ViewBindings.findChildViewById<ImageView>(view, R.id.sideImage)
                        if (sideImage != null) {
                            val binding = OnlyPictureBinding(view as ConstraintLayout, arrowImage, backImage, dateText, frontImage, sideImage)
                            return BasePictureViewHolder(binding, callback)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
