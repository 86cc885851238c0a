package app.util

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard of this view's window. */
fun View.hideKeyboard() {
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}

/** Shows the soft keyboard for this view. */
fun View.showKeyboard() {
    context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, 0)
}
