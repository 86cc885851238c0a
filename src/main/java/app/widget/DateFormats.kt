package app.widget

/**
 * Joda-Time patterns of the dates the app reads and shows; [value] is the pattern.
 */
enum class DateFormats(val value: String) {
    /** Message times from the server: ISO 8601 with milliseconds and a zone offset. */
    MESSAGE_TIME_STAMP("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"),
    /** Month header of the past-workouts list, e.g. "November 2026". */
    MONTH_YEAR("MMMM yyyy"),
    /** A time of day on the 12-hour clock: "9:05 AM". */
    TIME_FORMAT_12_HOUR("h:mm a"),
    /** A day with its time: "May 2, 2024 at 9:05 AM". */
    DATE_WITH_TIME_FORMAT("MMM d, yyyy 'at' h:mm a"),
    /** The workout detail header's date: "May 2, 2024". */
    MONTH_DAY_YEAR_FORMAT("MMMM d, yyyy"),
    /** A birthday as the API keeps it: "2024-05-02". */
    YEAR_MONTH_DAY("yyyy-MM-dd"),
    /** A birthday as the edit profile screen shows it: "05/02/2024". */
    MONTH_DAY_YEAR("MM/dd/yyyy"),
    /** A calendar day as the API reads and writes it: "2024-05-02". */
    YEAR_MONTH_DAY_GUIDE("yyyy-MM-dd"),
    /** When a coach's notification was made: ISO 8601 with milliseconds and a zone. */
    ACTIVITY_NOTIFICATIONS_TIME_STAMP("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"),
    /** Today's date on the add-progress-pictures screen: "May 2". */
    MONTH_DAY("MMMM d"),
}
