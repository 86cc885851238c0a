/*
 * Builds the messages screen's view binding from its layout: it inflates without attaching and
 * adds the view to the parent only when asked. It then resolves each required child by id,
 * throwing a NullPointerException that names the first id not found. The six views it keeps go,
 * with the root, by position into the binding's constructor.
 */
package app.messages.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentMessagesBinding
import co.mellalin.client.R

public object FragmentMessagesBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMessagesBinding {
  public override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMessagesBinding {
    // Inflating against parent without attaching still gives the root layout params from that
    // parent.
    val root = inflater.inflate(R.layout.fragment_messages, parent, false)
    if (attachToParent) {
      // With attachToParent true, a null parent throws here.
      parent!!.addView(root)
    }
    val messageAddMediaButton = androidx.viewbinding.ViewBindings.findChildViewById<android.widget.ImageView?>(root, R.id.messageAddMediaButton)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageAddMediaButton)}")
    // This lookup and the next keep no result; they only require the input container and divider
    // to exist in the layout.
    androidx.viewbinding.ViewBindings.findChildViewById<androidx.constraintlayout.widget.ConstraintLayout?>(root, R.id.messageInputContainer)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageInputContainer)}")
    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View?>(root, R.id.messageInputDivider)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageInputDivider)}")
    val messageInputEditText = androidx.viewbinding.ViewBindings.findChildViewById<com.google.android.material.textfield.TextInputEditText?>(root, R.id.messageInputEditText)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageInputEditText)}")
    val messageSendButton = androidx.viewbinding.ViewBindings.findChildViewById<co.mellalin.client.ui.widgets.TCSendButton?>(root, R.id.messageSendButton)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageSendButton)}")
    val messageYourCoachButton = androidx.viewbinding.ViewBindings.findChildViewById<android.widget.Button?>(root, R.id.messageYourCoachButton)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageYourCoachButton)}")
    val messagesRecyclerView = androidx.viewbinding.ViewBindings.findChildViewById<androidx.recyclerview.widget.RecyclerView?>(root, R.id.messagesRecyclerView)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messagesRecyclerView)}")
    val noMessagesView = androidx.viewbinding.ViewBindings.findChildViewById<androidx.constraintlayout.widget.ConstraintLayout?>(root, R.id.noMessagesView)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.noMessagesView)}")
    // The root is cast to FrameLayout, so the layout's root must be one or this throws
    // ClassCastException; argument order must follow the binding's constructor.
    return FragmentMessagesBinding(
      root as android.widget.FrameLayout,
      messageAddMediaButton,
      messageInputEditText,
      messageSendButton,
      messageYourCoachButton,
      messagesRecyclerView,
      noMessagesView
    )
  }
}
