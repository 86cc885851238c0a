/*
 * A global layout listener with two modes, chosen by which constructor is used. Mode 0 posts to a
 * LiveData whether the soft keyboard looks open. Mode 1 removes a draw listener from the view's
 * tree observer. targetObject holds either the LiveData or the draw listener and is cast back
 * according to type, so each constructor must stay paired with its branch.
 */
package app.ui.listeners

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.MutableLiveData

class LayoutListener : ViewTreeObserver.OnGlobalLayoutListener {

    private var type: Int = 0
    private var view: View? = null
    private var targetObject: Any

    constructor(v: View, keyboardStateLiveData: MutableLiveData<Boolean>) {
        type = 0
        view = v
        targetObject = keyboardStateLiveData
    }

    constructor(drawListener: ViewTreeObserver.OnDrawListener, v: View) {
        type = 1
        targetObject = drawListener
        view = v
    }

    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val liveData = targetObject as MutableLiveData<Boolean>
                val r = Rect()
                val rootView = view!!.rootView
                rootView.getWindowVisibleDisplayFrame(r)
                val screenHeight = rootView.rootView.height
                // For example, a 2000 px root whose visible frame ends at 1600 gives 400 px, which
                // is above the 300 px threshold, so the result is true.
                val keypadHeight = screenHeight - r.bottom
                // The keyboard counts as open when it hides more than 15% of the screen height
                liveData.value = keypadHeight > screenHeight * 0.15
            }
            else -> {
                val drawListener = targetObject as ViewTreeObserver.OnDrawListener
                view!!.viewTreeObserver.removeOnDrawListener(drawListener)
            }
        }
    }
}
