/*
 * Base for picture rows that picks a binding method from the progress mode. SINGLE_DATE calls
 * bindBack and FIRST_LATEST calls bindFirstLatest. Any other mode leaves the row as it was last
 * bound.
 */
package progress.picture

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.progress.ImageProgressPictureUiModel
import app.progress.ProgressMode

abstract class PictureViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
  abstract fun bindBack(picture: ImageProgressPictureUiModel)

  abstract fun bindFirstLatest(picture: ImageProgressPictureUiModel)

  fun bindPicture(picture: ImageProgressPictureUiModel, mode: ProgressMode) {
    when (mode) {
      ProgressMode.SINGLE_DATE -> bindBack(picture)
      ProgressMode.FIRST_LATEST -> bindFirstLatest(picture)
      else -> Unit
    }
  }
}
