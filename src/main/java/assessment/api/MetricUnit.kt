package assessment.api

/**
 * The unit of a metric (an assessment's `units`), which sets how its values are typed in and
 * shown.
 */
enum class MetricUnit {
    BeatsPerMinute, Calories, Centimeters, Degrees, Inches, Kilograms, Kilometers, KilometersPerHour,
    MinutesPerKilometer, Liters, Meters, Miles, MilesPerHour, Millimeters, Milliliters, MlKgMin, Percent,
    Pounds, Pints, Reps, Rounds, Rpm, Stone, Watts, Points, Score, Ounces, Grams, Feet, MmHg,
    MetersPerSecond, Portions, Steps, PassFail, YesNo, Time, Other, Default;

    val unitsType: MetricInputType
        get() = when (this) {
            PassFail, YesNo -> MetricInputType.Select
            Time -> MetricInputType.Time
            Other -> MetricInputType.Text
            else -> MetricInputType.Number
        }

    /** The values a choice unit stores, first option first; none for other units. */
    val selections: List<String>
        get() = when (this) {
            PassFail -> listOf("pass", "fail")
            YesNo -> listOf("yes", "no")
            else -> emptyList()
        }

    companion object {
        /** The unit named [units] (case aside); Default without one, Other for a name it doesn't know. */
        fun of(units: String?): MetricUnit =
            if (units.isNullOrBlank()) Default else entries.firstOrNull { it.name.equals(units, ignoreCase = true) } ?: Other
    }
}
