/*
 * Binds an avatar made of an image and a text view inside a ConstraintLayout, for two layouts that
 * use different IDs for the same pair. bindInitials reads initialsText and profileIcon and gives
 * variant 0, while bindImageText reads imageView and textView and gives variant 1. Both factories
 * fill the same two fields, so callers can use profileIcon and initialsText without checking which
 * factory ran.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

// One class serves two layouts; variant tells which one.
class ProfileBinding : ViewBinding {

    @JvmField val variant: Int
    @JvmField val rootView: ConstraintLayout
    @JvmField val profileIcon: ImageView
    @JvmField val initialsText: TextView

    /**
     * The two overloads differ only in the order of the ImageView and TextView parameters: image
     * first selects variant 1 and text first selects variant 0.
     */
    constructor(rootView: ConstraintLayout, profileIcon: ImageView, initialsText: TextView) {
        variant = 1
        this.rootView = rootView
        this.profileIcon = profileIcon
        this.initialsText = initialsText
    }

    constructor(rootView: ConstraintLayout, initialsText: TextView, profileIcon: ImageView) {
        variant = 0
        this.rootView = rootView
        this.initialsText = initialsText
        this.profileIcon = profileIcon
    }

    fun constraintRoot(): ConstraintLayout = rootView

    /**
     * The when has only an else branch, so the root is rootView for every variant, as in
     * constraintRoot.
     */
    override fun getRoot(): View = when (variant) {
        else -> rootView
    }

    companion object {
        @JvmStatic
        fun bindInitials(rootView: View): ProfileBinding {
            val initialsText = ViewBindings.findChildViewById<View>(rootView, R.id.initialsText) as TextView?
            if (initialsText == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.initialsText))
            }
            val profileIcon = ViewBindings.findChildViewById<View>(rootView, R.id.profileIcon) as ImageView?
            if (profileIcon != null) {
                // Text before image in the argument list selects the variant 0 constructor, and
                // the root cast runs only after both children are found.
                return ProfileBinding(rootView as ConstraintLayout, initialsText, profileIcon)
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.profileIcon))
        }

        @JvmStatic
        fun bindImageText(rootView: View): ProfileBinding {
            val imageView = ViewBindings.findChildViewById<View>(rootView, R.id.imageView) as ImageView?
            if (imageView == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.imageView))
            }
            val textView = ViewBindings.findChildViewById<View>(rootView, R.id.textView) as TextView?
            if (textView != null) {
                // Image before text selects variant 1, and the views found under imageView and
                // textView end up in profileIcon and initialsText.
                return ProfileBinding(rootView as ConstraintLayout, imageView, textView)
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.textView))
        }
    }

}
