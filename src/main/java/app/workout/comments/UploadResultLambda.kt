/*
 * Bundles several unrelated callbacks, selected by kind. Each reads its captured values from
 * first, second and third using casts that must match the kind. Kinds 0 and 1 pass an upload to
 * r1_2.G. Kind 2 forwards image states to optional callbacks. Kinds 3 and above run cleanup
 * through invoke(Throwable).
 */
package app.workout.comments

import android.view.ViewTreeObserver
import channels.ChannelMarkers
import channels.ElementChannel
import co.mellalin.client.ui.workouts.comments.WorkoutCommentsBottomDialogFragment
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.LannoTiaDto
import co.mellalin.workouts.data.CommentDto
import context.ExecutionContext
import coroutinesupport.UndeliveredElements
import imagestate.EmptyState
import image.state.ErrorState
import image.state.ImageState
import imagestate.LoadingState
import image.state.SuccessState
import io.sentry.r1_2
import kotlin.jvm.internal.Lambda
import selects.SelectState
import sizing.PreDrawSizeListener
import sizing.ViewSizeSource

class UploadResultLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Kind 0 expects the comments sheet fragment and a LannoTiaDto; any other kind expects a
     * WorkoutDetailFragment and a CommentDto. Both pass the fragment's context and attachment
     * repository, together with second and third.
     */
    fun onUpload(upload: Upload) {
        when (kind) {
            0 -> {
                val fragment = first as WorkoutCommentsBottomDialogFragment
                val context = fragment.requireContext()
                r1_2.G(context, fragment.attachmentRepository, second as Upload, third as LannoTiaDto)
            }

            else -> {
                val fragment = first as WorkoutDetailFragment
                val context = fragment.requireContext()
                r1_2.G(context, fragment.attachmentRepository, second as Upload, third as CommentDto)
            }
        }
    }

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> onUpload(o as Upload)
            1 -> onUpload(o as Upload)
            2 -> {
                // Forwards the state to the matching optional callback
                val state = o as ImageState
                // Each callback is optional, so a null one is skipped. EmptyState calls none of
                // them.
                when (state) {
                    is LoadingState -> (first as ((ImageState) -> Unit)?)?.invoke(state)
                    is SuccessState -> (second as ((ImageState) -> Unit)?)?.invoke(state)
                    is ErrorState -> (third as ((ImageState) -> Unit)?)?.invoke(state)
                    is EmptyState -> Unit
                }
            }
            // For kinds 3 and above, the argument is cast to Throwable; any other value fails the
            // cast.
            3 -> invoke(o as Throwable)
            4 -> invoke(o as Throwable)
            else -> invoke(o as Throwable)
        }
    }

    fun invoke(e: Throwable) {
        when (kind) {
            3 -> {
                val sizeSource = first as ViewSizeSource
                val observer = second as ViewTreeObserver
                val listener = third as PreDrawSizeListener
                // A ViewTreeObserver that is no longer alive throws when used, so in that case the
                // listener is removed from the view's current observer instead.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    sizeSource.view.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }

            // The noElement marker means no element was captured, so nothing is delivered.
            // Otherwise the element goes to the channel's undelivered-element handler with the
            // select's context.
            4 -> if (first !== ChannelMarkers.noElement) {
                UndeliveredElements.deliver((second as ElementChannel).onUndeliveredElement, first, (third as SelectState).context)
            }

            else -> UndeliveredElements.deliver(first as (Any?) -> Unit, second, third as ExecutionContext)
        }
    }
}
