/*
 * Fills an image preview row with a progress picture, for either the single-date back view or the
 * latest picture of a first/latest pair. Taps go through PictureFullScreenClickListener to the
 * full-screen callback. The label text is passed along, so the full-screen model carries the same
 * description the row shows.
 */
package progress.picture

import app.binding.ImagePreviewBinding
import co.mellalin.client.R
import co.mellalin.progress.presentation.model.ImageFullScreenUiModel
import app.progress.ImageProgressPictureUiModel
import views.ViewUtils

class ProgressPictureViewHolder(
  val binding: ImagePreviewBinding,
  val onItemClick: Function1<ImageFullScreenUiModel, Unit>
) : PictureViewHolder(binding) {
  override fun bindBack(picture: ImageProgressPictureUiModel) {
    ViewUtils.loadImage(binding.imagePreview, picture.image, R.drawable.ic_progress_picture_no_image)
    // The date is hidden in the back view and shown again in bindFirstLatest, since recycled rows
    // keep the last visibility.
    ViewUtils.setVisible(binding.textDateImagePreview, false)
    val description: String = binding.root.resources.getString(R.string.back_text_progress_picture)
    binding.description.text = description
    binding.container.setOnClickListener(PictureFullScreenClickListener(this, picture, description, 1))
  }

  override fun bindFirstLatest(picture: ImageProgressPictureUiModel) {
    ViewUtils.loadImage(binding.imagePreview, picture.image, R.drawable.ic_progress_picture_no_image)
    ViewUtils.setVisible(binding.textDateImagePreview, true)
    binding.textDateImagePreview.text = picture.date
    // When descriptionVisible is false the label is set to an empty string rather than left alone,
    // which clears text from a recycled row; the full-screen model then gets the same empty
    // description.
    val description: String = if(picture.descriptionVisible) binding.root.resources.getString(R.string.latest_text_progress_picture) else ""
    binding.description.text = description
    binding.container.setOnClickListener(PictureFullScreenClickListener(this, picture, description, 0))
  }
}
