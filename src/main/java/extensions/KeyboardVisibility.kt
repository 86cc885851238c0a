/*
 * Turns every layout pass of rootView's tree into a LiveData of whether the IME inset is visible;
 * absent insets count as hidden.
 */
package extensions

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

/** Whether the soft keyboard shows over rootView's window, updated on each layout. */
fun keyboardVisibility(rootView: View): LiveData<Boolean> {
    val visible = MutableLiveData<Boolean>()
    rootView.viewTreeObserver.addOnGlobalLayoutListener {
        visible.value = ViewCompat.getRootWindowInsets(rootView)?.isVisible(WindowInsetsCompat.Type.ime()) == true
    }
    // Layouts run often, so only a change of the flag reaches observers.
    return visible.distinctUntilChanged()
}
