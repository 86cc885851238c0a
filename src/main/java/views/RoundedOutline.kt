package views

import android.view.View
import android.view.ViewOutlineProvider

/** Clips the view to the outline that provider gives it (rounded corners). */
fun View.applyRoundedOutline(provider: ViewOutlineProvider) {
    outlineProvider = provider
    clipToOutline = true
}
