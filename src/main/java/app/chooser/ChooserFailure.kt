/*
 * An attachment result that carries an error; fatal is true unless the caller says otherwise.
 */
package app.chooser

data class ChooserFailure(val throwable: Throwable, val fatal: Boolean = true) : AttachmentResult() {
    override fun toString(): String = "Failure(throwable=$throwable, fatal=$fatal)"
}
