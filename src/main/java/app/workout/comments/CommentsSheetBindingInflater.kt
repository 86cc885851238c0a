/*
 * Builds the comments bottom-sheet binding from its layout. The layout is inflated without
 * attaching it, and it is added to the group only when attachToParent is true. Nine views are then
 * looked up in a fixed order. Each lookup must return non-null; the first one that doesn't stops
 * the chain and causes an exception naming that view's resource. Seven of the views and the root,
 * cast to ConstraintLayout, go into the binding. The divider and the title are only required to
 * exist.
 */
package app.workout.comments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import co.mellalin.client.databinding.WorkoutCommentsBottomSheetBinding
import co.mellalin.client.ui.widgets.TCSendButton
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.i_2
import kotlin.jvm.internal.j_2

object CommentsSheetBindingInflater : i_2(
    3,
    WorkoutCommentsBottomSheetBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lco/mellalin/client/databinding/WorkoutCommentsBottomSheetBinding;",
    0
), (LayoutInflater, ViewGroup?, Boolean) -> WorkoutCommentsBottomSheetBinding {

    override fun invoke(
        inflater: LayoutInflater,
        group: ViewGroup?,
        attachToParent: Boolean
    ): WorkoutCommentsBottomSheetBinding {
        // Because attachToRoot is false, inflate returns the layout's own root view rather than
        // the group. When attachToParent is true, group must not be null, or group!! throws.
        val view = inflater.inflate(R.layout.workout_comments_bottom_sheet, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }

        // Tracks the id of the view being looked up so a missing one can be reported
        var missingId = R.id.closeCommentsButton
        val closeCommentsButton = j_2.F(view, R.id.closeCommentsButton) as ImageView?
        if (closeCommentsButton != null) {
            missingId = R.id.commentAddMediaButton
            val commentAddMediaButton = j_2.F(view, R.id.commentAddMediaButton) as ImageView?
            if (commentAddMediaButton != null) {
                missingId = R.id.commentInputDivider
                // The divider's result is not kept; only its presence is required.
                if (j_2.F(view, R.id.commentInputDivider) != null) {
                    missingId = R.id.commentInputEditText
                    val commentInputEditText = j_2.F(view, R.id.commentInputEditText) as TextInputEditText?
                    if (commentInputEditText != null) {
                        missingId = R.id.commentRecyclerView
                        val commentRecyclerView = j_2.F(view, R.id.commentRecyclerView) as RecyclerView?
                        if (commentRecyclerView != null) {
                            missingId = R.id.commentSendButton
                            val commentSendButton = j_2.F(view, R.id.commentSendButton) as TCSendButton?
                            if (commentSendButton != null) {
                                missingId = R.id.commentTitle
                                if ((j_2.F(view, R.id.commentTitle) as TextView?) != null) {
                                    // If the inflated root is not a ConstraintLayout, this cast
                                    // throws ClassCastException instead of the missing-view
                                    // message.
                                    val root = view as ConstraintLayout
                                    missingId = R.id.leftAnchorForPopUpMenu
                                    val leftAnchorForPopUpMenu = j_2.F(view, R.id.leftAnchorForPopUpMenu)
                                    if (leftAnchorForPopUpMenu != null) {
                                        missingId = R.id.rightAnchorForPopUpMenu
                                        val rightAnchorForPopUpMenu = j_2.F(view, R.id.rightAnchorForPopUpMenu)
                                        if (rightAnchorForPopUpMenu != null) {
                                            return WorkoutCommentsBottomSheetBinding(
                                                root,
                                                closeCommentsButton,
                                                commentAddMediaButton,
                                                commentInputEditText,
                                                commentRecyclerView,
                                                commentSendButton,
                                                leftAnchorForPopUpMenu,
                                                rightAnchorForPopUpMenu
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName gives the full
        // package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
