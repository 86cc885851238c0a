/*
 * Holds the views of an account switcher row for several layouts in one type, each instance tagged
 * with the variant number its constructor sets. Constructors are told apart only by parameter
 * types and order, and variant then tells getRoot and constraintRoot which cast of rootView holds.
 * The static bind builds only the variant 4 shape, looking up three children by ID and throwing
 * NullPointerException naming the first one absent.
 */
package app.binding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R
import com.google.android.material.imageview.ShapeableImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

// One class serves several layouts; variant tells which one and so the type of rootView.
class AccountSwitchBinding : ViewBinding {

    @JvmField val variant: Int
    @JvmField val rootView: ViewGroup
    /**
     * Typed Any because variant 3 stores a ProfileBinding here rather than a view, so callers
     * check variant before casting.
     */
    @JvmField val container: Any
    @JvmField val accountSwitchButton: TextView
    /**
     * Also Any: variant 5 stores a CustomViewBinding here while the other variants store views.
     */
    @JvmField val arrowImage: Any
    @JvmField val refreshImage: View

    /**
     * The only constructor with a FrameLayout root, so a variant 2 instance must not go through
     * constraintRoot.
     */
    constructor(rootView: FrameLayout, container: View, accountSwitchButton: TextView, arrowImage: View, refreshImage: View) {
        variant = 2
        this.rootView = rootView
        this.container = container
        this.accountSwitchButton = accountSwitchButton
        this.arrowImage = arrowImage
        this.refreshImage = refreshImage
    }

    constructor(rootView: ConstraintLayout, container: ConstraintLayout, accountSwitchButton: TextView, refreshImage: TextView, arrowImage: ConstraintLayout) {
        variant = 0
        this.rootView = rootView
        this.container = container
        this.accountSwitchButton = accountSwitchButton
        this.refreshImage = refreshImage
        this.arrowImage = arrowImage
    }

    constructor(rootView: ConstraintLayout, arrowImage: ImageView, accountSwitchButton: TextView, container: ConstraintLayout, refreshImage: View) {
        variant = 1
        this.rootView = rootView
        this.arrowImage = arrowImage
        this.accountSwitchButton = accountSwitchButton
        this.container = container
        this.refreshImage = refreshImage
    }

    constructor(rootView: ConstraintLayout, container: ProfileBinding, arrowImage: ShapeableImageView, accountSwitchButton: TextView, refreshImage: TextView) {
        variant = 3
        this.rootView = rootView
        this.container = container
        this.arrowImage = arrowImage
        this.accountSwitchButton = accountSwitchButton
        this.refreshImage = refreshImage
    }

    constructor(rootView: ConstraintLayout, accountSwitchButton: TextView, container: ConstraintLayout, arrowImage: ImageView, refreshImage: ImageView) {
        variant = 4
        this.rootView = rootView
        this.accountSwitchButton = accountSwitchButton
        this.container = container
        this.arrowImage = arrowImage
        this.refreshImage = refreshImage
    }

    constructor(rootView: ConstraintLayout, arrowImage: CustomViewBinding, container: ConstraintLayout, refreshImage: ImageView, accountSwitchButton: TextView) {
        variant = 5
        this.rootView = rootView
        this.arrowImage = arrowImage
        this.container = container
        this.refreshImage = refreshImage
        this.accountSwitchButton = accountSwitchButton
    }

    /**
     * Every branch does the same cast, so for variant 2, whose root is a FrameLayout, this throws
     * ClassCastException.
     */
    fun constraintRoot(): ConstraintLayout = when (variant) {
        0 -> rootView as ConstraintLayout
        1 -> rootView as ConstraintLayout
        3 -> rootView as ConstraintLayout
        4 -> rootView as ConstraintLayout
        else -> rootView as ConstraintLayout
    }

    /**
     * Variant 2 returns its FrameLayout root directly and every other variant goes through
     * constraintRoot, so the result is rootView in all cases.
     */
    override fun getRoot(): View = when (variant) {
        0 -> constraintRoot()
        1 -> constraintRoot()
        2 -> rootView as FrameLayout
        3 -> constraintRoot()
        4 -> constraintRoot()
        else -> constraintRoot()
    }

    companion object {
        @JvmStatic
        fun bind(view: View): AccountSwitchBinding {
            val accountSwitchButton = ViewBindings.findChildViewById<View>(view, R.id.accountSwitchButton) as TextView?
            if (accountSwitchButton == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.accountSwitchButton))
            }
            // A root that is not a ConstraintLayout throws ClassCastException here, but only after
            // the button lookup has succeeded.
            val layout = view as ConstraintLayout
            val accountSwitchArrow = ViewBindings.findChildViewById<View>(view, R.id.imageArrow) as ImageView?
            if (accountSwitchArrow == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageArrow))
            }
            val accountSwitchRefresh = ViewBindings.findChildViewById<View>(view, R.id.imageRefresh) as ImageView?
            if (accountSwitchRefresh != null) {
                // The argument types (ConstraintLayout, TextView, ConstraintLayout, ImageView,
                // ImageView) select the variant 4 constructor, and the root also fills container,
                // so both fields refer to one view.
                return AccountSwitchBinding(layout, accountSwitchButton, layout, accountSwitchArrow, accountSwitchRefresh)
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageRefresh))
        }

    }

}
