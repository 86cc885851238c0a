package app.widget

/**
 * Unit of a [RemainingTime] value.
 */
enum class DateStatus {
    YEAR,
    MOTH,
    WEEK,
    DAY,
    HOUR,
    MINUTE,
}
