package extensions

import java.text.DecimalFormat
import java.text.NumberFormat

/** A whole number as the user reads it, with the locale's grouping: 8000 is "8,000". */
fun Number.formatWholeNumber(): String = NumberFormat.getIntegerInstance().format(this)

/** At most one decimal, none when it is zero: 72.5 is "72.5", 72.0 is "72". */
fun Float.formatToOneDecimal(): String = DecimalFormat("#,##0.#").format(this)
