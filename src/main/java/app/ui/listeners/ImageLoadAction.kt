/*
 * Loads imageUrl into the view as either a full image or a placeholder, right away or deferred.
 */
package app.ui.listeners

import android.widget.ImageView
import app.images.afterLayout
import app.images.loadImage
import app.images.loadPlaceholder

class ImageLoadAction(
    private val mainImageView: ImageView,
    private val imageUrl: String,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> mainImageView.loadImage(imageUrl)
            // Type 1 defers a full load, and any type outside 0 to 2 defers a placeholder load.
            // Both work by passing a type 0 or type 2 copy to afterLayout.
            1 -> mainImageView.afterLayout(ImageLoadAction(mainImageView, imageUrl, 0))
            2 -> mainImageView.loadPlaceholder(imageUrl)
            else -> mainImageView.afterLayout(ImageLoadAction(mainImageView, imageUrl, 2))
        }
    }
}
