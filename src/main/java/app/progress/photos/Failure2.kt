/*
 * Event carrying an error; fatal is set only for errors reaching handleError.
 */
package app.progress.photos

data class Failure2(
    val throwable: Throwable,
    val fatal: Boolean
) : AddPictureUiEvent() {
    override fun toString(): String = "Failure(throwable=$throwable, fatal=$fatal)"
}
