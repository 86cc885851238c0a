package app.chooser

/**
 * The chooser's result while nothing is chosen: the view model starts with it, and a selection
 * resets to it.
 */
object ChooserViewStateEmpty : AttachmentResult() {
    val EMPTY: AttachmentResult get() = this
}
