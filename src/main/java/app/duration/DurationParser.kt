/*
 * Turns short clock-style strings into Joda Durations. parse tests the input against four anchored
 * patterns, splits the match on its separators, reads each piece with parseLongOrZero and sums the
 * minute, second and millisecond parts. Input that fits no pattern yields null.
 */
package app.duration

import org.joda.time.Duration

internal object DurationParser {

    /**
     * Seconds from 0 to 59, then a one- or two-digit fraction, such as "7.5".
     */
    val secFractionPattern = Regex("^([0-5]?\\d)\\.(\\d?\\d)$")
    val msPattern = Regex("^([0-5]?\\d):([0-5]\\d)$")
    val msFractionPattern = Regex("^([0-5]?\\d):([0-5]\\d)\\.(\\d?\\d)$")
    /**
     * Hours take one or two digits (0 to 99); minutes and seconds must be two digits from 00 to
     * 59.
     */
    val hmsPattern = Regex("^([0-9]?\\d):([0-5]\\d):([0-5]\\d)$")

    /**
     * Parses "h:mm:ss", "m:ss.f", "m:ss" or "s.f"; returns null when no format matches.
     */
    fun parse(s: String): Duration? {
        return when {
            // Example: "1:02:03" gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms.
            hmsPattern.matches(s) -> {
                val values = s.split(":")
                val hours = values[0].parseLongOrZero()
                val minutes = values[1].parseLongOrZero()
                val seconds = values[2].parseLongOrZero()
                val duration = if (hours == 0L) Duration.ZERO else Duration(hours * 3600 * 1000)
                duration + Duration.standardMinutes(minutes) + Duration.standardSeconds(seconds)
            }

            msFractionPattern.matches(s) -> {
                val values = s.split(":", ".")
                val minutes = values[0].parseLongOrZero()
                val seconds = values[1].parseLongOrZero()
                // The fraction is scaled by its digit count: "2:05.3" adds 300 ms for 125,300 ms
                // in all, and "2:05.25" adds 250 ms for 125,250 ms.
                val milliseconds = when (values[2].length) {
                    1 -> values[2].parseLongOrZero() * 100
                    2 -> values[2].parseLongOrZero() * 10
                    else -> values[2].parseLongOrZero()
                }
                Duration.standardMinutes(minutes) + Duration.standardSeconds(seconds) + Duration(
                    milliseconds
                )
            }

            msPattern.matches(s) -> {
                val values = s.split(":")
                val minutes = values[0].parseLongOrZero()
                val seconds = values[1].parseLongOrZero()
                Duration.standardMinutes(minutes) + Duration.standardSeconds(seconds)
            }

            secFractionPattern.matches(s) -> {
                val values = s.split(".")
                val seconds = values[0].parseLongOrZero()
                val milliseconds = when (values[1].length) {
                    1 -> values[1].parseLongOrZero() * 100
                    2 -> values[1].parseLongOrZero() * 10
                    else -> values[1].parseLongOrZero()
                }
                Duration.standardSeconds(seconds) + Duration(milliseconds)
            }

            else -> null
        }
    }

    /**
     * Falls back to 0 for text that is not a valid Long.
     */
    fun String.parseLongOrZero(): Long = toLongOrNull() ?: 0L
}
