/*
 * Date range whose start is fixed once built while its end can be reassigned, and either date may
 * be null.
 */
package date.selection

import java.time.LocalDate

data class DateSelection(val startDate: LocalDate?, var endDate: LocalDate?)
