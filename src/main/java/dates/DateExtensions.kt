package dates

import app.widget.DateFormats
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/** This ISO 8601 timestamp as a DateTime; null when it is null or does not parse. */
fun String?.toDateTime(): DateTime? =
    this?.let { runCatching { DateTime.parse(it) }.getOrNull() }

/** Whether both fall on the same calendar day, in this DateTime's zone. */
fun DateTime.isSameDay(other: DateTime): Boolean =
    toLocalDate() == other.withZone(zone).toLocalDate()

/** This DateTime printed with the pattern of [format]. */
fun DateTime.format(format: DateFormats): String =
    DateTimeFormat.forPattern(format.value).print(this)
