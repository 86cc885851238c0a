package assessment.api

/** How a metric's value is typed in: a number, a duration, one of two choices or free text. */
enum class MetricInputType { Number, Time, Select, Text }
