package app.messages.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentMessagesBinding
import co.mellalin.client.R

/**
 * Inflates fragment_messages and checks every listed id, returning a binding with the input, send,
 * media, coach button, list and empty-state views.
 */
public object FragmentMessagesBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMessagesBinding {
  public override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMessagesBinding {
    // Inflated detached so the checks below run on the root alone; the root is added to the parent
    // only when asked, and a null parent with attachToParent true throws.
    val root = inflater.inflate(R.layout.fragment_messages, parent, false)
    if (attachToParent) {
      parent!!.addView(root)
    }
    val messageAddMediaButton = kotlin.jvm.internal.j_2.F<android.widget.ImageView?>(root, R.id.messageAddMediaButton)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageAddMediaButton)}")
    // messageInputContainer and messageInputDivider are only checked for presence and are not kept
    // in the binding.
    kotlin.jvm.internal.j_2.F<androidx.constraintlayout.widget.ConstraintLayout?>(root, R.id.messageInputContainer)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageInputContainer)}")
    kotlin.jvm.internal.j_2.F<android.view.View?>(root, R.id.messageInputDivider)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageInputDivider)}")
    val messageInputEditText = kotlin.jvm.internal.j_2.F<com.google.android.material.textfield.TextInputEditText?>(root, R.id.messageInputEditText)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageInputEditText)}")
    val messageSendButton = kotlin.jvm.internal.j_2.F<co.mellalin.client.ui.widgets.TCSendButton?>(root, R.id.messageSendButton)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageSendButton)}")
    val messageYourCoachButton = kotlin.jvm.internal.j_2.F<android.widget.Button?>(root, R.id.messageYourCoachButton)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messageYourCoachButton)}")
    val messagesRecyclerView = kotlin.jvm.internal.j_2.F<androidx.recyclerview.widget.RecyclerView?>(root, R.id.messagesRecyclerView)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.messagesRecyclerView)}")
    val noMessagesView = kotlin.jvm.internal.j_2.F<androidx.constraintlayout.widget.ConstraintLayout?>(root, R.id.noMessagesView)
      ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.noMessagesView)}")
    // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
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
