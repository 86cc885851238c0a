package app.binding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the progress pictures' date rows (item_progress_picture_date_review_only, _first, _middle, _final: the
 * same views, each row's timeline arrow its own): the date and its three pictures.
 */
class OnlyPictureBinding(
    val root: ConstraintLayout,
    val arrowImage: ImageView,
    val backImage: ImageView,
    val dateText: AppCompatTextView,
    val frontImage: ImageView,
    val sideImage: ImageView,
) : ViewBinding {
    override fun getRoot(): View = root
}
