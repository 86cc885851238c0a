package dates

import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

object DateTimeParser {
    /** Reads an ISO date ("2024-05-01") or date-time ("2024-05-01T10:00:00.000Z"). */
    @JvmStatic
    fun parse(date: String): DateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(date)
}
