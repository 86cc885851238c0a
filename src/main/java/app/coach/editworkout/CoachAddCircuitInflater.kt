/*
 * Inflates fragment_coach_add_circuit and binds its views into a DialogActionBinding, shaped like
 * a view-binding inflate function (inflater, parent, attach). Each required child is looked up in
 * a fixed order, and any null stops the chain. Because the id variable still holds the failed
 * lookup, the thrown error names the first missing view. The loading container is wrapped in its
 * own sub-binding through CustomViewBinding.bindLoading. tvEditWarmUpInstructions, tvName and both
 * dividers must exist but are not passed into the binding.
 */
package app.coach.editworkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CustomViewBinding
import app.binding.DialogActionBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings

object CoachAddCircuitInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogActionBinding {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): DialogActionBinding {
    // Inflation never attaches here, so root is always the layout's own top view. It is added to
    // the parent separately below and returned either way.
    val root = p1.inflate(R.layout.fragment_coach_add_circuit, p2, false)
    if (p3) {
      // Passing true with a null parent fails at the !! with a NullPointerException.
      p2!!.addView(root)
    }
    // id is reassigned before every lookup, so after a failed null check it names the view that
    // was missing.
    var id = R.id.btn_add_video
    val btnAddVideo = ViewBindings.findChildViewById<View>(root, id) as MaterialButton?
    if (btnAddVideo != null) {
      id = R.id.btn_save_circuit
      val btnSaveCircuit = ViewBindings.findChildViewById<View>(root, id) as TCPrimaryButton?
      if (btnSaveCircuit != null) {
        id = R.id.edt_edit_circuit_name
        val edtEditCircuitName = ViewBindings.findChildViewById<View>(root, id) as EditText?
        if (edtEditCircuitName != null) {
          id = R.id.edt_edit_instructions
          val edtEditInstructions = ViewBindings.findChildViewById<View>(root, id) as EditText?
          if (edtEditInstructions != null) {
            id = R.id.loadingContainer
            val loadingContainer: View? = ViewBindings.findChildViewById<View>(root, id)
            if (loadingContainer != null) {
              // The loading sub-binding is built as soon as its container is found, before the
              // remaining lookups run.
              val bindLoading_ = CustomViewBinding.bindLoading(loadingContainer)
              id = R.id.rv_linked_videos
              val rvLinkedVideos = ViewBindings.findChildViewById<View>(root, id) as RecyclerView?
              if (rvLinkedVideos != null) {
                id = R.id.tvEditWarmUpInstructions
                val tvEditWarmUpInstructions = ViewBindings.findChildViewById<View>(root, id) as MaterialTextView?
                if (tvEditWarmUpInstructions != null) {
                  id = R.id.tvName
                  val tvName = ViewBindings.findChildViewById<View>(root, id) as MaterialTextView?
                  if (tvName != null) {
                    id = R.id.viewDivider1
                    val viewDivider1: View? = ViewBindings.findChildViewById<View>(root, id)
                    if (viewDivider1 != null) {
                      id = R.id.viewDivider2
                      val viewDivider2: View? = ViewBindings.findChildViewById<View>(root, id)
                      if (viewDivider2 != null) {
                        // The cast requires the layout's top view to be a ConstraintLayout;
                        // otherwise it throws ClassCastException.
                        return DialogActionBinding(root as ConstraintLayout, btnAddVideo, btnSaveCircuit,
                            edtEditCircuitName, edtEditInstructions, bindLoading_, rvLinkedVideos)
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // If rv_linked_videos is absent, id is still R.id.rv_linked_videos. getResourceName then gives
    // its "package:id/rv_linked_videos" form for the message.
    val missingId = root.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: ".plus(missingId))
  }
}
