/*
 * Fills an image preview row with a progress picture and sends taps to a full-screen callback.
 * bindBack shows the image with the front-view label and hides the date. bindFirstLatest shows the
 * date with the first-picture label. In both methods the string written to the label is also
 * handed to the click listener, so the full-screen model carries the same description the row
 * shows.
 */
package progress.picture

import app.binding.ImagePreviewBinding
import co.mellalin.client.R
import co.mellalin.progress.presentation.model.ImageFullScreenUiModel
import app.progress.ImageProgressPictureUiModel
import views.ViewUtils

class FirstLatestPictureViewHolder(
  val binding: ImagePreviewBinding,
  val onItemClick: Function1<ImageFullScreenUiModel, Unit>
) : PictureViewHolder(binding) {
  override fun bindBack(picture: ImageProgressPictureUiModel) {
    ViewUtils.loadImage(binding.imagePreview, picture.image, R.drawable.ic_progress_picture_no_image)
    // Visibility is set in both directions on each bind because recycled holders keep the state of
    // their previous picture.
    ViewUtils.setVisible(binding.textDateImagePreview, false)
    val description: String = binding.root.resources.getString(R.string.front_text_progress_picture)
    binding.description.text = description
    // Replacing the listener on each bind ties a tap on a reused row to the picture bound last.
    binding.container.setOnClickListener(FirstLatestFullScreenClickListener(this, picture, description, 1))
  }

  override fun bindFirstLatest(picture: ImageProgressPictureUiModel) {
    ViewUtils.loadImage(binding.imagePreview, picture.image, R.drawable.ic_progress_picture_no_image)
    // Shown again here because bindBack hides it on the same recycled view.
    ViewUtils.setVisible(binding.textDateImagePreview, true)
    binding.textDateImagePreview.text = picture.date
    val description: String = binding.root.resources.getString(R.string.first_text_progress_picture)
    binding.description.text = description
    binding.container.setOnClickListener(FirstLatestFullScreenClickListener(this, picture, description, 0))
  }
}
