package app.validation

/** The checks of a typed decimal value. */
object NumberValidator {
    /** Whether [text] reads as a number: "72.5" does, "72." and "." do not. */
    @JvmStatic
    fun isValidNumber(text: String): Boolean = text.isNotEmpty() && !text.endsWith(".") && text.toFloatOrNull() != null

    /** [text] with at most one digit after its first point: "72.55" is "72.5", "72." stays. */
    @JvmStatic
    fun limitDecimals(text: String): String {
        val point = text.indexOf('.')
        return if (point < 0 || text.length <= point + 2) text else text.substring(0, point + 2)
    }
}
