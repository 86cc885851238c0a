/*
 * Fills the single-date side-view row with its image and label, hides the date, and attaches
 * AccountCoachDialogClickListener to the container with the holder, picture, label and type 3.
 * bindFirstLatest changes nothing on the row.
 */
package progress.picture

import app.account.coach.AccountCoachDialogClickListener
import app.binding.ImagePreviewBinding
import co.mellalin.client.R
import co.mellalin.progress.presentation.model.ImageFullScreenUiModel
import app.progress.ImageProgressPictureUiModel
import views.ViewUtils

class SidePictureViewHolder(
  val binding: ImagePreviewBinding,
  val onItemClick: Function1<ImageFullScreenUiModel, Unit>
) : PictureViewHolder(binding) {
  override fun bindBack(picture: ImageProgressPictureUiModel) {
    ViewUtils.loadImage(binding.imagePreview, picture.image, R.drawable.ic_progress_picture_no_image)
    // The date is hidden on every bind so a recycled row doesn't keep one shown earlier.
    ViewUtils.setVisible(binding.textDateImagePreview, false)
    val description: String = binding.root.resources.getString(R.string.side_text_progress_picture)
    binding.description.text = description
    binding.container.setOnClickListener(AccountCoachDialogClickListener(this, picture, description, 3))
  }

  override fun bindFirstLatest(picture: ImageProgressPictureUiModel) {
  }
}
