/*
 * Wraps one content element of a small layout together with its root, under a variant number set
 * by the factory that built it. bindLegend, bindLoading and bindButton each look up a single
 * required child and set variants 1, 4 and 5. Other variants come only from the public
 * constructor. frameRoot, constraintRoot and getRoot then cast rootView according to variant.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * Binding shared by several layouts; [variant] tells which one and so the type of [rootView].
 */
class CustomViewBinding(@JvmField val rootView: View, @JvmField val variant: Int, @JvmField val content: Any) : ViewBinding {

  /**
   * Meant for variants 1 and 4; a root that is not a FrameLayout throws ClassCastException
   * whichever branch is taken.
   */
  fun frameRoot(): FrameLayout = when (variant) {
    1 -> rootView as FrameLayout
    else -> rootView as FrameLayout
  }

  fun constraintRoot(): ConstraintLayout = when (variant) {
    0 -> rootView as ConstraintLayout
    3 -> rootView as ConstraintLayout
    else -> rootView as ConstraintLayout
  }

  /**
   * Variant 5, which bindButton produces, has no branch of its own and falls through to
   * constraintRoot. Variant 2 expects a MaterialButton as the whole root.
   */
  override fun getRoot(): View = when (variant) {
    0 -> constraintRoot()
    1 -> frameRoot()
    2 -> rootView as MaterialButton
    3 -> constraintRoot()
    4 -> frameRoot()
    else -> constraintRoot()
  }

  companion object {

    @JvmStatic
    fun bindLegend(rootView: View): CustomViewBinding {
      val legend = ViewBindings.findChildViewById<View>(rootView, R.id.legendLayout)
          ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.legendLayout)}")
      // content holds a LinearBinding wrapping the legend layout rather than the view itself, and
      // a legend that is not a LinearLayout throws ClassCastException.
      val legendBinding = LinearBinding(legend as LinearLayout)
      return CustomViewBinding(rootView as FrameLayout, 1, legendBinding)
    }

    @JvmStatic
    fun bindLoading(rootView: View): CustomViewBinding {
      // The as TextView? cast runs before the elvis, so a view of the wrong type throws
      // ClassCastException and a missing one throws NullPointerException.
      val exerciseLoading = ViewBindings.findChildViewById<View>(rootView, R.id.customTextLoading) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.customTextLoading)}")
      return CustomViewBinding(rootView as FrameLayout, 4, exerciseLoading)
    }

    @JvmStatic
    fun bindButton(rootView: View): CustomViewBinding {
      val customButton = ViewBindings.findChildViewById<View>(rootView, R.id.customButton) as TCPrimaryButton?
          ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.customButton)}")
      return CustomViewBinding(rootView as ConstraintLayout, 5, customButton)
    }
  }
}
