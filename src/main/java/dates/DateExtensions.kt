package dates

import app.util.time.parseMessageTimestamp
import app.widget.DateFormats
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * This message timestamp as a DateTime in the device's zone, as the thread reads it; null when it is null or does
 * not parse.
 */
fun String?.toDateTime(): DateTime? =
    runCatching { parseMessageTimestamp(this) }.getOrNull()

/** Whether both fall on the same calendar day, in this DateTime's zone. */
fun DateTime.isSameDay(other: DateTime): Boolean =
    toLocalDate() == other.withZone(zone).toLocalDate()

/** This DateTime printed with the pattern of [format]. */
fun DateTime.format(format: DateFormats): String =
    DateTimeFormat.forPattern(format.value).print(this)
