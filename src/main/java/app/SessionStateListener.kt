/*
 * Observes a session and sets the shared boolean flag to true when a request of kind
 * Markers.SIGNAL arrives; it never supplies a reply.
 */
package app

import kotlin.jvm.internal.Ref
import message.MessageKind
import request.RequestInfo
import markers.Markers
import session.Reply
import session.SessionObserver

internal class SessionStateListener(val state: Ref.BooleanRef) : SessionObserver {
  override fun onRequest(type: MessageKind, data: RequestInfo): Reply? {
    if (type == Markers.SIGNAL) {
      state.element = true
    }
    return null
  }

  override fun onClosing() {
    // No-op
  }
}
