/*
 * Inflates the group participants dialog layout and wraps it in a DialogGroupParticipantsBinding.
 * The close button, participant list, title and divider must all exist, and they are checked in
 * that order. The first one missing stops the chain, and its resource name goes into a
 * NullPointerException. Only the root, close button and list are passed to the binding.
 */
package app.messages.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogGroupParticipantsBinding
import co.mellalin.client.R

object DialogGroupParticipantsBindingInflater {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogGroupParticipantsBinding {
        // Inflated without attaching so the root can be added explicitly below; when
        // attachToParent is true, parent must be non-null or the !! throws.
        val root = inflater.inflate(R.layout.dialog_group_participants, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        val id: Int
        val closeImageButton = root.findViewById<View>(R.id.closeImageButton)
        if (closeImageButton == null) {
            id = R.id.closeImageButton
        } else {
            val recyclerViewParticipants = root.findViewById<View>(R.id.recyclerViewParticipants)
            if (recyclerViewParticipants == null) {
                id = R.id.recyclerViewParticipants
            } else {
                val titleTextView = root.findViewById<View>(R.id.titleTextView)
                if (titleTextView == null) {
                    id = R.id.titleTextView
                } else {
                    val viewDivider = root.findViewById<View>(R.id.viewDivider)
                    if (viewDivider == null) {
                        id = R.id.viewDivider
                    } else {
                        return DialogGroupParticipantsBinding(
                            root as ConstraintLayout,
                            closeImageButton as AppCompatImageView,
                            recyclerViewParticipants as RecyclerView
                        )
                    }
                }
            }
        }
        // Turns the numeric id into its full resource name for the error text.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
