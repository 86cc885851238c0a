package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the progress pictures' image rows (item_progress_picture_image_review_first, _middle, _final: one
 * layout each, the same views): the picture in its card, which takes the tap, its date and its description.
 */
class ImagePreviewBinding(
    val root: ConstraintLayout,
    val container: CardView,
    val imagePreview: ImageView,
    val textDateImagePreview: TextView,
    val description: TextView,
) : ViewBinding {
    override fun getRoot(): View = root
}
