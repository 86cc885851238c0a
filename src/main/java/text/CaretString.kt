package text

import caret.CaretGravity

/**
 * A text value together with a caret position and the gravity of the caret.
 */
data class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {

    /**
     * The caret becomes its distance from the end of the untrimmed string.
     */
    fun trim() = with(string) { CaretString(trim().toString(), length - caretPosition, caretGravity) }
}
