/*
 * When message is non-null, this passes it to k_2.S together with the message body's context and a
 * fixed tag, then returns Unit; otherwise it returns null and makes no call.
 */
package messages.ui

import kotlin.jvm.internal.k_2

class MessageLogAction(val message: String?, private val holder: TextMessageViewHolder) : () -> Unit? {
    override fun invoke(): Unit? {
        return message?.let { msg ->
            val bodyContext = holder.messageBody.context
            k_2.S(bodyContext, "MessageViewHolder", msg)
            Unit
        }
    }
}
