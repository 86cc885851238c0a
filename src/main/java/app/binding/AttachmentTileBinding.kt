/*
 * Inflates the coach workout attachment tile and binds its play button, thumbnail and play icon
 * frame, throwing NullPointerException for the first missing child.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCVideoPlayButton
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class AttachmentTileBinding(@JvmField val rootView: ConstraintLayout, @JvmField val playIcon: TCVideoPlayButton, @JvmField val thumbnail: ImageView, @JvmField val playIconContainer: FrameLayout) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater?, parent: ViewGroup?): AttachmentTileBinding {
            // The !! makes a null inflater throw NullPointerException at once. attachToRoot is
            // false, so parent only supplies layout parameters and the caller must add the view
            // itself.
            val view = layoutInflater!!.inflate(R.layout.item_coach_workout_attachment_tile, parent, false)
            // The children with IDs attachmentPlayIcon and attachmentThumbnail are stored under
            // the field names playIcon and thumbnail.
            val attachmentPlayIcon = ViewBindings.findChildViewById<View>(view, R.id.attachmentPlayIcon) as TCVideoPlayButton?
            if (attachmentPlayIcon == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.attachmentPlayIcon))
            }
            val attachmentThumbnail = ViewBindings.findChildViewById<View>(view, R.id.attachmentThumbnail) as ImageView?
            if (attachmentThumbnail == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.attachmentThumbnail))
            }
            val playIconContainer = ViewBindings.findChildViewById<View>(view, R.id.playIconContainer) as FrameLayout?
            if (playIconContainer != null) {
                // The root cast comes last, so a root that is not a ConstraintLayout fails with
                // ClassCastException only after all three children are found.
                return AttachmentTileBinding(view as ConstraintLayout, attachmentPlayIcon, attachmentThumbnail, playIconContainer)
            } else {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.playIconContainer))
            }
        }

    }

}
