/*
 * Turns a millisecond axis value into clock-style text. Hours and minutes appear only when
 * nonzero, and any fraction is cut to two digits.
 */
package app.callback

import com.github.mikephil.charting.formatter.ValueFormatter
import org.joda.time.Duration

object TimeAxisFormatter : ValueFormatter() {
  override fun getFormattedValue(value: Float): String {
    val duration = Duration.millis(value.toLong())

    val sb = StringBuilder()
    // For 3,725,500 ms this gives "1:02:05.50". For 45,000 ms the hour and minute parts are
    // skipped, giving "45".
    if (duration.millis / 3_600_000L > 0L) {
      sb.append((duration.millis / 3_600_000L).toString())
      sb.append(":")
    }
    if (duration.millis / 60_000L > 0L) {
      sb.append((duration.millis / 60_000L % 60L).toString().padStart(2, '0'))
      sb.append(":")
    }

    sb.append((duration.millis / 1000L % 60L).toString().padStart(2, '0'))

    if (duration.millis % 1000L != 0L) {
      sb.append(".")
      sb.append((duration.millis % 1000L).toString().padStart(3, '0').take(2))
    }

    return sb.toString()
  }
}
