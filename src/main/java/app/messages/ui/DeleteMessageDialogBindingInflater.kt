/*
 * Builds the delete-message dialog's view binding from its layout by hand: it inflates the layout,
 * optionally attaches it to the parent, then looks up each required child by id. The first missing
 * id makes it fail at once with a NullPointerException that names it. The views it keeps, plus the
 * initials binding made from the avatar view, go by position into the binding's constructor, so
 * their order must match that constructor.
 */
package app.messages.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DialogDeleteMessageBinding
import app.binding.ProfileBinding
import co.mellalin.client.R
import com.google.android.material.button.MaterialButton

object DeleteMessageDialogBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogDeleteMessageBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogDeleteMessageBinding {
        // Passing parent with attach set to false still lets the inflater build layout params from
        // it; attaching then happens by hand below.
        val root = inflater.inflate(R.layout.dialog_delete_message, parent, false)
        if (attachToParent) {
            // Asking to attach with a null parent throws here.
            parent!!.addView(root)
        }
        // Each lookup searches the root's descendants; getResourceName turns the id back into its
        // resource name for the error message.
        val btnCancel = androidx.viewbinding.ViewBindings.findChildViewById<MaterialButton?>(root, R.id.btnCancel)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnCancel)}")
        val btnDeleteMessage = androidx.viewbinding.ViewBindings.findChildViewById<MaterialButton?>(root, R.id.btnDeleteMessage)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnDeleteMessage)}")
        // The result of this lookup is not kept; it only makes inflation fail if the container is
        // absent from the layout.
        androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout?>(root, R.id.buttonContainer)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.buttonContainer)}")
        androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout?>(root, R.id.cl_message_description)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.cl_message_description)}")
        val defaultAvatarView = androidx.viewbinding.ViewBindings.findChildViewById<View?>(root, R.id.defaultAvatar)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.defaultAvatar)}")
        // The avatar view is passed to ProfileBinding.bindInitials, and the binding it returns,
        // not the raw view, goes into the dialog binding.
        val defaultAvatar = ProfileBinding.bindInitials(defaultAvatarView)
        androidx.viewbinding.ViewBindings.findChildViewById<TextView?>(root, R.id.deleteTitleTextView)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.deleteTitleTextView)}")
        val ivDeleteMessageThumb = androidx.viewbinding.ViewBindings.findChildViewById<ImageView?>(root, R.id.ivDeleteMessageThumb)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ivDeleteMessageThumb)}")
        val senderMessageTextView = androidx.viewbinding.ViewBindings.findChildViewById<TextView?>(root, R.id.senderMessageTextView)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.senderMessageTextView)}")
        val senderTextView = androidx.viewbinding.ViewBindings.findChildViewById<TextView?>(root, R.id.senderTextView)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.senderTextView)}")
        val timeTextView = androidx.viewbinding.ViewBindings.findChildViewById<TextView?>(root, R.id.timeTextView)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.timeTextView)}")
        androidx.viewbinding.ViewBindings.findChildViewById<TextView?>(root, R.id.tv_delete_description)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_delete_description)}")
        androidx.viewbinding.ViewBindings.findChildViewById<View?>(root, R.id.viewDivider)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.viewDivider)}")
        // The root is cast to ConstraintLayout, so a layout whose root is another type throws
        // ClassCastException here.
        return DialogDeleteMessageBinding(
            root as ConstraintLayout,
            btnCancel,
            btnDeleteMessage,
            defaultAvatar,
            ivDeleteMessageThumb,
            senderMessageTextView,
            senderTextView,
            timeTextView
        )
    }
}
