/*
 * Joda-Time helpers that convert between strings, dates and relative durations, taking pattern
 * strings from DateFormats. The parse functions return null for null text and convert the result
 * to the default time zone. toRelativeTime reduces a Period to a count in its largest non-zero
 * unit, checking from years down to minutes.
 */
package app.util.time

import app.widget.DateFormats
import app.widget.DateStatus
import app.widget.RemainingTime
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat

/**
 * Picks the largest non-zero unit of [diff].
 *
 * @return null if [diff] is null, or has no unit above seconds and more than 60 seconds
 */
fun toRelativeTime(diff: Period?, now: DateTime): RemainingTime? = when {
    diff == null -> null
    diff.years != 0 -> RemainingTime(now, diff.years, DateStatus.YEAR)
    diff.months != 0 -> RemainingTime(now, diff.months, DateStatus.MOTH)
    diff.weeks != 0 -> RemainingTime(now, diff.weeks, DateStatus.WEEK)
    diff.days != 0 -> RemainingTime(now, diff.days, DateStatus.DAY)
    diff.hours != 0 -> RemainingTime(now, diff.hours, DateStatus.HOUR)
    diff.minutes != 0 -> RemainingTime(now, diff.minutes, DateStatus.MINUTE)
    // Reached only when years through minutes are all zero, so a Period of 0 or 30 seconds becomes
    // 1 MINUTE.
    diff.seconds <= 60 -> RemainingTime(now, 1, DateStatus.MINUTE)
    else -> null
}

fun formatCapitalized(time: DateTime, ofType: DateFormats): String {
    val result = DateTimeFormat.forPattern(ofType.value).print(time)
    return if (result.isEmpty()) {
        result
    } else {
        // Only the first character is uppercased and the rest is left as printed, so "monday"
        // becomes "Monday".
        result[0].uppercase() + result.substring(1)
    }
}

fun parseWithZone(text: String?, withFormat: DateFormats): DateTime? {
    return text?.let {
        DateTimeFormat.forPattern(withFormat.value)
            .withOffsetParsed()
            .parseDateTime(text)
            .toDateTime(DateTimeZone.getDefault())
    }
}

fun parseMessageTimestamp(text: String?): DateTime? {
    return parseWithZone(text, DateFormats.MESSAGE_TIME_STAMP)
}

fun parseDateTime(text: String?, withFormat: DateFormats): DateTime? {
    return text?.let {
        DateTimeFormat.forPattern(withFormat.value)
            .parseDateTime(text)
            .toDateTime(DateTimeZone.getDefault())
    }
}

fun hasSameZoneOffset(time: DateTime, with: DateTime): Boolean {
    // Compares year and day of year, each read in its own value's chronology, so two times on the
    // same calendar day give true whatever their hours are.
    return time.year == with.year && time.chronology.dayOfYear().get(time.millis) == with.chronology.dayOfYear().get(with.millis)
}

fun String.parseLocalDate(withFormat: DateFormats): LocalDate {
    // Unlike the other parsers the receiver cannot be null, and text that does not match the
    // pattern throws instead of returning null.
    return LocalDate.parse(this, DateTimeFormat.forPattern(withFormat.value))
}
