package app.util

import android.view.View
import app.extensions.setVisible as shownOrGone

/** VISIBLE when visible, else GONE. */
fun View.setVisible(visible: Boolean) = setVisibleOrGone(visible)

/** VISIBLE when visible, else GONE. */
fun View.setVisibleOrGone(visible: Boolean) = shownOrGone(visible)
