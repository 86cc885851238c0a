/*
 * A UnitAxisFormatter for the given units that also carries an integer type.
 */
package app.callback

import android.content.Context
import assessment.api.MetricUnit

class UnitsAdapter(
    context: Context,
    units: MetricUnit,
    val type: Int
) : UnitAxisFormatter(
    context,
    units
)
