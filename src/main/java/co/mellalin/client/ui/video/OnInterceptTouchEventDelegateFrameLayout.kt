package co.mellalin.client.ui.video

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

// A FrameLayout that lets a delegate decide whether it intercepts touch events from its children.
class OnInterceptTouchEventDelegateFrameLayout(context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs) {

  var onInterceptTouchEventDelegate: ((MotionEvent) -> Boolean)? = null

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
    onInterceptTouchEventDelegate?.invoke(ev) ?: super.onInterceptTouchEvent(ev)
}
