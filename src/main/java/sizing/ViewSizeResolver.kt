/*
 * Resolves a Size for an ImageView, first from readCachedSize and otherwise by suspending until a
 * PreDrawListener built from this resolver resumes the continuation. The listener is registered on
 * the view's ViewTreeObserver before suspension, and cancellation removes it again.
 */
package sizing

import android.view.View
import android.widget.ImageView
import app.data.readCachedSize
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [SizeResolver] that resolves the size from a [View].
 *
 * @param view The [View] whose size will be resolved.
 */
class ViewSizeResolver(
    view: ImageView,
    val precise: Boolean
) : SizeResolver {

    val view: View = view

    override suspend fun resolveSize(): Size = readCachedSize(this)
        ?: suspendCancellableCoroutine { cont ->
            val viewTreeObserver = view.viewTreeObserver
            val listener = PreDrawListener(this, viewTreeObserver, cont)

            viewTreeObserver.addOnPreDrawListener(listener)

            cont.invokeOnCancellation {
                // A ViewTreeObserver captured earlier is no longer alive once the view's hierarchy
                // has moved on, so removal then goes through the view's current observer instead.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(listener)
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
        }

    /**
     * Equality covers both the view and precise, and hashCode combines the same two fields, so
     * equal resolvers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is ViewSizeResolver && view == other.view && precise == other.precise
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + precise.hashCode()
        return result
    }
}
