package extensions

/** True for the imperial unit system's name, in any case. */
fun String?.isImperialUnit(): Boolean = equals("imperial", true)

/** A height shown as F' I'' as feet and inches; 0 for a part that is missing or not a number. */
fun String.parseHeight(): Pair<Int, Int> {
    val parts = split("'")
    val feet = parts[0].trim().toIntOrNull() ?: 0
    val inches = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
    return feet to inches
}
