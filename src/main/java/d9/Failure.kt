/*
 * Error state wrapping a throwable; fatal defaults to true unless passed.
 */
package d9

data class Failure(val throwable: Throwable, override val fatal: Boolean = true) : DocumentsState()
