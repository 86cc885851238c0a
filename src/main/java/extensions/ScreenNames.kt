package extensions

import androidx.fragment.app.Fragment

/** The screen class reported with a screen view: the fragment's simple class name. */
fun Fragment.screenClassName(): String = javaClass.simpleName
