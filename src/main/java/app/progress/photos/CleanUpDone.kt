/*
 * Event carrying the failures collected while removing unsaved pictures on exit.
 */
package app.progress.photos

internal data class CleanUpDone(val failures: List<Throwable>) : AddPictureUiEvent() {
    override fun toString(): String = "NotifyCleanUpDone(failures=$failures)"
}
