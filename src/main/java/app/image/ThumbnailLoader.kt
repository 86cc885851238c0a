package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import co.mellalin.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Thumbnail styling: [topCornersRes] and [bottomCornersRes] are the dimension resources of the
 * radius of the top and of the bottom corners. A grey placeholder of the same shape shows until
 * the image arrives, and in its place when it fails.
 */
class ThumbnailLoader(@DimenRes private val topCornersRes: Int, @DimenRes private val bottomCornersRes: Int) {

    fun placeholderDrawable(context: Context): Drawable {
        val top = context.resources.getDimension(topCornersRes)
        val bottom = context.resources.getDimension(bottomCornersRes)
        return GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.cool_500))
            cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
        }
    }

    fun cornersTransformation(context: Context): Transformation<Bitmap> {
        val top = context.resources.getDimension(topCornersRes)
        val bottom = context.resources.getDimension(bottomCornersRes)
        return GranularRoundedCorners(top, top, bottom, bottom)
    }

    /**
     * Loads [url] into [view]; [onLoaded] runs once the image, or the placeholder after a failure,
     * is shown.
     */
    fun load(view: ImageView, url: String?, onLoaded: (() -> Unit)?) {
        Glide.with(view)
            .load(url)
            .placeholder(placeholderDrawable(view.context))
            .error(placeholderDrawable(view.context))
            .transform(cornersTransformation(view.context))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    onLoaded?.invoke()
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    onLoaded?.invoke()
                    return false
                }
            })
            .into(view)
    }
}
