/*
 * On click, builds a full-screen image model from the picture's image and date plus the row's
 * description, and passes it to ProgressPictureViewHolder's onItemClick. Type 0 comes from
 * bindFirstLatest and type 1 from bindBack, and both branches build the same model.
 */
package progress.picture

import android.view.View
import co.mellalin.progress.presentation.model.ImageFullScreenUiModel
import app.progress.ImageProgressPictureUiModel

class PictureFullScreenClickListener(
  val holder: ProgressPictureViewHolder,
  val picture: ImageProgressPictureUiModel,
  val description: String,
  val type: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (type) {
      0 -> holder.onItemClick(
        ImageFullScreenUiModel(
          picture.image,
          picture.date,
          description
        )
      )
      else -> holder.onItemClick(
        ImageFullScreenUiModel(
          picture.image,
          picture.date,
          description
        )
      )
    }
  }
}
