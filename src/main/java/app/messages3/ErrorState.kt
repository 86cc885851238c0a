/*
 * Message-screen state that holds a Throwable; its failed flag is always true.
 */
package app.messages3

class ErrorState(
    val throwable: Throwable
) : MessagesState() {
    val failed = true
}
