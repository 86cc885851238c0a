/*
 * Left-axis label formatter that appends a unit suffix. The number style depends on the type of
 * the UnitsAdapter subclass.
 */
package app.callback

import android.content.Context
import app.assessment.metric.unitSuffix
import assessment.api.MetricUnit
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale
import kotlin.math.roundToInt

sealed class UnitAxisFormatter(
  context: Context,
  units: MetricUnit,
) : ValueFormatter() {

  private val suffix = context.unitSuffix(units) ?: ""

  override fun getFormattedValue(value: Float): String {
    return when ((this as UnitsAdapter).type) {
      // Type 0 prints two decimals in the default locale, so 3.14159 with suffix kg gives "3.14
      // kg". Any other type rounds it, giving "3 kg".
      0 -> String.format(Locale.getDefault(), "%.2f", value).plus(" ")
      else -> value.roundToInt().toString() + " "
    }.plus(suffix)
  }
}
