package app.support

import app.util.time.parseMessageTimestamp

/**
 * True when both message timestamps parse and fall on the same local day; a null or unparsable
 * timestamp never matches.
 */
fun isSameDate(first: String?, second: String?): Boolean {
    val firstTime = parseMessageTimestamp(first) ?: return false
    val secondTime = parseMessageTimestamp(second) ?: return false
    return firstTime.toLocalDate() == secondTime.toLocalDate()
}

/**
 * True when both message timestamps fall in the same local minute, the precision a message
 * bubble shows.
 */
infix fun String?.isSameTimeWith(other: String?): Boolean {
    val firstTime = parseMessageTimestamp(this) ?: return false
    val secondTime = parseMessageTimestamp(other) ?: return false
    return isSameDate(this, other) &&
        firstTime.hourOfDay == secondTime.hourOfDay &&
        firstTime.minuteOfHour == secondTime.minuteOfHour
}
