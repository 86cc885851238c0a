package main

/** What the main screen shows about the session: a message keyed by the scope it came from. */
sealed class SessionState {
    class ContentState(val messageInfo: MessageInfo?) : SessionState()
}

class MessageInfo(val key: String, val message: String)
