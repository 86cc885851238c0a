/*
 * Returns text unchanged, built in a StringBuilder with initial capacity length.
 */
package app.layoututil

inline fun buildPrefixedString(length: Int, text: String, infix: String): String {
    val result: String = StringBuilder(length).append(text).toString()
    return result
}
