package app.widget

/**
 * Joda-Time patterns of the dates the app reads and shows; [value] is the pattern.
 */
enum class DateFormats(val value: String) {
    /** Message times from the server: ISO 8601 with milliseconds and a zone offset. */
    MESSAGE_TIME_STAMP("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"),
    /** Month header of the past-workouts list, e.g. "November 2026". */
    MONTH_YEAR("MMMM yyyy"),
}
