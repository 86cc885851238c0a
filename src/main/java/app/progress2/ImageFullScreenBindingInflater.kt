/*
 * Inflates the full-screen image layout and builds its binding, checking that the card, the image
 * and both text views are present before returning it. The object is itself a function of
 * inflater, parent and attach flag, so it can be passed wherever such a factory is expected. A
 * missing view ends in a NullPointerException that names that view's resource.
 */
package app.progress2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import app.binding.FragmentImageFullScreenBinding

object ImageFullScreenBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentImageFullScreenBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): FragmentImageFullScreenBinding {
        // Inflated with attachToParent false so the returned view is the layout root; when
        // attaching is asked for, it is added to group here, which must then be non-null or the !!
        // throws.
        val view = inflater.inflate(R.layout.fragment_image_full_screen, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // Tracks the view that is looked up, for the error message
        var id = R.id.cardViewFullScreenImage
        // Each lookup first sets id, so when a check fails id names the view that was missing; for
        // example, a missing date text leaves id at textDateFullScreenImage. The card is only
        // checked for presence and is not kept in the binding.
        if ((ViewBindings.findChildViewById<View>(view, R.id.cardViewFullScreenImage) as CardView?) != null) {
            id = R.id.fullScreenImage
            val fullScreenImage = ViewBindings.findChildViewById<View>(view, R.id.fullScreenImage) as ImageView?
            if (fullScreenImage != null) {
                id = R.id.textDateFullScreenImage
                val textDate = ViewBindings.findChildViewById<View>(view, R.id.textDateFullScreenImage) as TextView?
                if (textDate != null) {
                    id = R.id.textDescriptionFullScreenImage
                    val textDescription = ViewBindings.findChildViewById<View>(view, R.id.textDescriptionFullScreenImage) as TextView?
                    if (textDescription != null) {
                        // The root is cast to ScrollView, so a layout with another root type
                        // throws ClassCastException here.
                        return FragmentImageFullScreenBinding(view as ScrollView, fullScreenImage, textDate, textDescription)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
