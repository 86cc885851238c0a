package app.progress.pictures

import androidx.recyclerview.widget.RecyclerView
import app.binding.OnlyPictureBinding
import app.progress.DateProgressPictureUiModel
import app.theme.ThemeColors
import co.mellalin.client.R
import views.loadImage

/** A session's row in the progress pictures' date list: its date and pictures; a tap selects it. */
class BasePictureViewHolder(
    val binding: OnlyPictureBinding,
    private val onClick: (DateProgressPictureUiModel, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DateProgressPictureUiModel, position: Int) {
        binding.dateText.text = item.date
        // Each slot's mark of the timeline: only, first, middle or final.
        binding.arrowImage.setImageDrawable(ThemeColors.getProgressPictureIcon(item.type.value))
        binding.frontImage.loadImage(item.frontImage.imageUrl, R.drawable.ic_progress_picture_no_image)
        binding.sideImage.loadImage(item.sideImage.imageUrl, R.drawable.ic_progress_picture_no_image)
        binding.backImage.loadImage(item.backImage.imageUrl, R.drawable.ic_progress_picture_no_image)
        // The selected session is drawn in full, the others faded.
        binding.root.alpha = if (item.isSelected) 1f else 0.5f
        binding.root.setOnClickListener { onClick(item, position) }
    }
}
