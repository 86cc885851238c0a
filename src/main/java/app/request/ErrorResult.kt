/*
 * Carries a failed request's error drawable and throwable, and serves the drawable as its
 * placeholder.
 */
package app.request

import android.graphics.drawable.Drawable

data class ErrorResult(
    val drawable: Drawable?,
    override val request: ColorScheme,
    val throwable: Throwable
) : RequestData() {

    override val placeholder: Drawable? get() = drawable
}
