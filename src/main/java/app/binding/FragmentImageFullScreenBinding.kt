package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_image_full_screen: one progress picture, its title (the date) and description. */
class FragmentImageFullScreenBinding(
    val root: ScrollView,
    val fullScreenImage: ImageView,
    val title: TextView,
    val description: TextView,
) : ViewBinding {
    override fun getRoot(): View = root
}
