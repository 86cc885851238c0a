/*
 * Handles clicks on the comments sheet: kind 0 dismisses the sheet, and any other kind navigates
 * to the chooser bottom-sheet dialog.
 */
package app.workout.comments

import android.view.View
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.comments.WorkoutCommentsBottomDialogFragment
import com.bumptech.glide.c_2
import kotlin.jvm.internal.k_2
import app.support.FragmentNavigation

class CommentsSheetClickListener(
    private val fragment: WorkoutCommentsBottomDialogFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.dismiss()

            else -> {
                // Opens the media chooser for images and videos
                val arguments = c_2.y(
                    "mimeTypes" to arrayOf("image/*", "video/*"),
                    "singleFile" to false
                )
                k_2.a1(
                    FragmentNavigation.findNavController(fragment),
                    R.id.action_commentsBottomSheetDialogFragment_to_chooserBottomSheetDialog,
                    arguments,
                    4
                )
            }
        }
    }
}
