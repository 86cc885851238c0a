/*
 * Inflates fragment_coach_edit_warm_up_or_cool_down into a CoachEditWarmUpOrCoolDownBinding,
 * taking (inflater, parent, attach). Required children are checked one by one in a fixed order,
 * and the id variable tracks the current lookup so a failure names the first missing view. The
 * layout must contain a Group, grp_views_not_for_habit, that is passed into the binding. Both
 * dividers are only required to exist.
 */
package app.coach.editworkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.binding.CoachEditWarmUpOrCoolDownBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings

object CoachEditWarmUpOrCoolDownInflater: (LayoutInflater, ViewGroup?, Boolean) -> CoachEditWarmUpOrCoolDownBinding {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): CoachEditWarmUpOrCoolDownBinding {
    // The layout is always inflated unattached, so root is the layout's top view whether or not it
    // is attached afterwards.
    val root = p1.inflate(R.layout.fragment_coach_edit_warm_up_or_cool_down, p2, false)
    if (p3) {
      // attach = true with a null parent throws at the !!.
      p2!!.addView(root)
    }
    // Each id assignment comes before its lookup, so the throw at the end reports the view that
    // failed.
    var id = R.id.btn_add_video
    val btnAddVideo = ViewBindings.findChildViewById<View>(root, id) as MaterialButton?
    if (btnAddVideo != null) {
      id = R.id.btn_edit_save
      val btnEditSave = ViewBindings.findChildViewById<View>(root, id) as TCPrimaryButton?
      if (btnEditSave != null) {
        id = R.id.edt_edit_instructions
        val edtEditInstructions = ViewBindings.findChildViewById<View>(root, id) as EditText?
        if (edtEditInstructions != null) {
          id = R.id.grp_views_not_for_habit
          val grpViewsNotForHabit = ViewBindings.findChildViewById<View>(root, id) as Group?
          if (grpViewsNotForHabit != null) {
            id = R.id.rv_linked_videos
            val rvLinkedVideos = ViewBindings.findChildViewById<View>(root, id) as RecyclerView?
            if (rvLinkedVideos != null) {
              id = R.id.tvEditWarmUpInstructions
              val tvEditWarmUpInstructions = ViewBindings.findChildViewById<View>(root, id) as MaterialTextView?
              if (tvEditWarmUpInstructions != null) {
                id = R.id.viewDivider1
                val viewDivider1: View? = ViewBindings.findChildViewById<View>(root, id)
                if (viewDivider1 != null) {
                  id = R.id.viewDivider2
                  val viewDivider2: View? = ViewBindings.findChildViewById<View>(root, id)
                  if (viewDivider2 != null) {
                    // Unlike the add-circuit binding, this one receives tvEditWarmUpInstructions.
                    // The root must be a ConstraintLayout or the cast throws.
                    return CoachEditWarmUpOrCoolDownBinding(root as ConstraintLayout, btnAddVideo, btnEditSave,
                        edtEditInstructions, grpViewsNotForHabit, rvLinkedVideos,
                        tvEditWarmUpInstructions)
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null; the resource name of that id goes into the
    // message.
    val missingId = root.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: ".plus(missingId))
  }
}
