/*
 * On each touch event, tells the parent of the footer's content text view whether it may intercept
 * touches: type 0 allows interception and any other type forbids it. onTouch returns false, so the
 * touch is not consumed.
 */
package app.coach4

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import databinding.FragmentCoachWorkoutDetailBinding

public class TouchInterceptListener(val type: Int, val binding:
    FragmentCoachWorkoutDetailBinding) : View.OnTouchListener {
  override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
    when (type) {
      0 -> {
        val textView : TextView = (binding).footer.contentLayout as TextView
        textView.getParent().requestDisallowInterceptTouchEvent(
          false
        )
      }
      else -> {
        // Keep the parent from stealing touches while this text is scrolled.
        val textView : TextView = (binding).footer.contentLayout as TextView
        textView.getParent().requestDisallowInterceptTouchEvent(
          true
        )
      }
    }

    return false
  }
}
