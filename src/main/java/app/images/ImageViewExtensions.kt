package app.images

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.view.doOnLayout
import com.bumptech.glide.Glide

fun ImageView.loadImage(url: String) {
    Glide.with(this).load(url).into(this)
}

/** Loads the url with a grey placeholder shown until the image arrives. */
fun ImageView.loadPlaceholder(url: String) {
    Glide.with(this).load(url).placeholder(ColorDrawable(Color.LTGRAY)).into(this)
}

/** Runs action once the view has been laid out (at once if it already is). */
fun View.afterLayout(action: () -> Unit) {
    doOnLayout { action() }
}
