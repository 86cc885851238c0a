package format

import date.selection.DateSelection
import java.time.format.DateTimeFormatter

private val DAY = DateTimeFormatter.ofPattern("MMM d, yyyy")

/** The range as the list's header shows it, "May 2, 2024 - May 9, 2024"; one day alone when it has no end. */
fun DateSelection.toDisplayText(): String {
    val start = startDate?.format(DAY).orEmpty()
    val end = endDate?.format(DAY)
    return if (end == null || end == start) start else "$start - $end"
}
