/*
 * Gathers the views of an add-image screen for four layouts behind one type, with the variant
 * number set by whichever constructor runs and used later to decide how rootView may be cast. bind
 * is the only factory; it looks up six required children of an inflated root and builds the
 * variant 3 shape. Slots that can hold another binding are typed Any, and the rest are plain View,
 * so callers cast them according to variant.
 */
package app.binding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import co.mellalin.client.R
import co.mellalin.client.ui.nutrition.VerticalTextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

// One class serves several layouts; variant tells which one and so the type of rootView.
class AddImageBinding : ViewBinding {

    @JvmField val variant: Int
    @JvmField val rootView: View
    @JvmField val containerSelectImage: View
    /**
     * Typed Any because variant 0 stores an AccountSwitchBinding here while the other variants
     * store views.
     */
    @JvmField val cardContainerAddImage: Any
    @JvmField val cardViewAddImage: View
    @JvmField val imageViewAddImage: View
    @JvmField val menuButton: View
    @JvmField val textViewAddImage: View

    /**
     * Internal, so only code in this module can build variant 2. Its root is any View, and every
     * other slot is a TextView, apart from the VerticalTextView in cardViewAddImage.
     */
    internal constructor(rootView: View, containerSelectImage: TextView, cardContainerAddImage: TextView, cardViewAddImage: VerticalTextView, imageViewAddImage: TextView, menuButton: TextView, textViewAddImage: TextView) {
        variant = 2
        this.rootView = rootView
        this.containerSelectImage = containerSelectImage
        this.cardContainerAddImage = cardContainerAddImage
        this.cardViewAddImage = cardViewAddImage
        this.imageViewAddImage = imageViewAddImage
        this.menuButton = menuButton
        this.textViewAddImage = textViewAddImage
    }

    /**
     * Variant 1 stores a plain View in cardContainerAddImage and textViewAddImage and an ImageView
     * as menuButton, so the field names do not describe the stored types.
     */
    constructor(rootView: ConstraintLayout, cardContainerAddImage: View, containerSelectImage: ConstraintLayout, cardViewAddImage: TextView, imageViewAddImage: TextView, menuButton: ImageView, textViewAddImage: View) {
        variant = 1
        this.rootView = rootView
        this.cardContainerAddImage = cardContainerAddImage
        this.containerSelectImage = containerSelectImage
        this.cardViewAddImage = cardViewAddImage
        this.imageViewAddImage = imageViewAddImage
        this.menuButton = menuButton
        this.textViewAddImage = textViewAddImage
    }

    constructor(rootView: ConstraintLayout, cardContainerAddImage: CardView, cardViewAddImage: CardView, containerSelectImage: ConstraintLayout, imageViewAddImage: ImageView, menuButton: ImageButton, textViewAddImage: TextView) {
        variant = 3
        this.rootView = rootView
        this.cardContainerAddImage = cardContainerAddImage
        this.cardViewAddImage = cardViewAddImage
        this.containerSelectImage = containerSelectImage
        this.imageViewAddImage = imageViewAddImage
        this.menuButton = menuButton
        this.textViewAddImage = textViewAddImage
    }

    /**
     * Variant 0 stores bottom navigation, app bar, toolbar and fragment container views under the
     * add-image field names, plus a nested AccountSwitchBinding.
     */
    constructor(rootView: ConstraintLayout, cardContainerAddImage: AccountSwitchBinding, cardViewAddImage: BottomNavigationView, imageViewAddImage: AppBarLayout, containerSelectImage: ConstraintLayout, menuButton: MaterialToolbar, textViewAddImage: FragmentContainerView) {
        variant = 0
        this.rootView = rootView
        this.cardContainerAddImage = cardContainerAddImage
        this.cardViewAddImage = cardViewAddImage
        this.imageViewAddImage = imageViewAddImage
        this.containerSelectImage = containerSelectImage
        this.menuButton = menuButton
        this.textViewAddImage = textViewAddImage
    }

    /**
     * Every branch does the same cast, so for variant 2, whose root is an arbitrary View, it
     * throws ClassCastException unless that view is a ConstraintLayout.
     */
    fun constraintRoot(): ConstraintLayout = when (variant) {
        0 -> rootView as ConstraintLayout
        1 -> rootView as ConstraintLayout
        else -> rootView as ConstraintLayout
    }

    /**
     * Variant 2 returns rootView without a cast, so getRoot works for any root type that variant
     * was built with.
     */
    override fun getRoot(): View = when (variant) {
        0 -> constraintRoot()
        1 -> constraintRoot()
        2 -> rootView
        else -> constraintRoot()
    }

    companion object {
        @JvmStatic
        fun bind(view: View): AddImageBinding {
            // The six lookups run in field order. The first absent ID throws NullPointerException
            // naming its resource, and a child of the wrong class throws ClassCastException from
            // its cast instead.
            val cardContainerAddImage = ViewBindings.findChildViewById<View>(view, R.id.cardContainerAddImage) as CardView?
            if (cardContainerAddImage == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cardContainerAddImage))
            }
            val cardViewAddImage = ViewBindings.findChildViewById<View>(view, R.id.cardViewAddImage) as CardView?
            if (cardViewAddImage == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cardViewAddImage))
            }
            val containerSelectImage = ViewBindings.findChildViewById<View>(view, R.id.containerSelectImage) as ConstraintLayout?
            if (containerSelectImage == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.containerSelectImage))
            }
            val imageViewAddImage = ViewBindings.findChildViewById<View>(view, R.id.imageViewAddImage) as ImageView?
            if (imageViewAddImage == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewAddImage))
            }
            val menuButton = ViewBindings.findChildViewById<View>(view, R.id.menuButton) as ImageButton?
            if (menuButton == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.menuButton))
            }
            val textViewAddImage = ViewBindings.findChildViewById<View>(view, R.id.textViewAddImage) as TextView?
            if (textViewAddImage != null) {
                // The root cast waits until every child is found, so a missing child is reported
                // before a wrong root type. The argument order (root, CardView, CardView,
                // ConstraintLayout, ImageView, ImageButton, TextView) picks the variant 3
                // constructor.
                return AddImageBinding(view as ConstraintLayout, cardContainerAddImage, cardViewAddImage, containerSelectImage, imageViewAddImage, menuButton, textViewAddImage)
            } else {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewAddImage))
            }
        }

    }

}
