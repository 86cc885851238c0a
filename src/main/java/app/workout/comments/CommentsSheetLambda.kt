/*
 * Provides two callbacks for the comments sheet, chosen by kind. Each returns Any: a view for kind
 * 0 and Unit otherwise.
 */
package app.workout.comments

import android.view.View
import co.mellalin.client.ui.workouts.comments.WorkoutCommentsBottomDialogFragment
import kotlin.jvm.internal.Lambda

class CommentsSheetLambda(
    private val fragment: WorkoutCommentsBottomDialogFragment,
    private val kind: Int
) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                // Picks the popup menu anchor on the requested side
                val anchor: View = if (o as Boolean) {
                    fragment.binding.leftAnchorForPopUpMenu
                } else {
                    fragment.binding.rightAnchorForPopUpMenu
                }
                return anchor
            }

            else -> {
                // Any kind other than 0 reloads the comments for the sheet's workout and item,
                // then returns Unit.
                fragment.viewModel.loadComments(fragment.args.workoutId, fragment.args.workoutItemId)
                return Unit
            }
        }
    }
}
