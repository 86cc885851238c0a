/*
 * Picks a string resource for the unit in one when expression, then resolves it once with
 * getString on the receiver, so the label follows the app's current locale; a unit with no
 * resource yields null and skips the lookup, since ?.let does not run on null.
 */
package app.assessment.metric

import android.content.Context
import assessment.api.MetricUnit
import co.mellalin.client.R

/** The short label shown after a value of [units] ("80 kg"); null for units shown bare. */
fun Context.unitSuffix(units: MetricUnit): String? = when (units) {
    // Each branch gives a resource id, not text; for Kilograms, R.string.units_kg reaches the
    // final getString, which returns its localized label.
    MetricUnit.BeatsPerMinute -> R.string.units_bpm
    MetricUnit.Calories -> R.string.units_calories
    MetricUnit.Centimeters -> R.string.units_cm
    MetricUnit.Degrees -> R.string.units_degrees
    MetricUnit.Inches -> R.string.units_inches
    MetricUnit.Kilograms -> R.string.units_kg
    MetricUnit.Kilometers -> R.string.units_km
    MetricUnit.KilometersPerHour -> R.string.units_kmh
    MetricUnit.MinutesPerKilometer -> R.string.units_min_per_km
    MetricUnit.Liters -> R.string.units_liters
    MetricUnit.Meters -> R.string.units_meters
    MetricUnit.Miles -> R.string.units_miles
    MetricUnit.MilesPerHour -> R.string.units_mph
    MetricUnit.Millimeters -> R.string.units_mm
    MetricUnit.Milliliters -> R.string.units_ml
    MetricUnit.MlKgMin -> R.string.units_ml_kg_min
    MetricUnit.Percent -> R.string.units_percent
    MetricUnit.Pounds -> R.string.units_pounds
    MetricUnit.Pints -> R.string.units_pints
    MetricUnit.Reps -> R.string.units_reps
    MetricUnit.Rounds -> R.string.units_rounds
    MetricUnit.Rpm -> R.string.units_rpm
    MetricUnit.Stone -> R.string.units_stone
    MetricUnit.Watts -> R.string.units_watts
    MetricUnit.Points -> R.string.units_points
    MetricUnit.Score -> R.string.units_score
    MetricUnit.Ounces -> R.string.units_ounces
    MetricUnit.Grams -> R.string.units_grams
    MetricUnit.Feet -> R.string.units_feet
    MetricUnit.MmHg -> R.string.units_mmhg
    MetricUnit.MetersPerSecond -> R.string.units_mps
    MetricUnit.Portions -> R.string.units_portions
    MetricUnit.Steps -> R.string.units_steps
    // The when has no else, so a new MetricUnit fails to compile until it gets a branch here;
    // these five yield null.
    MetricUnit.PassFail, MetricUnit.YesNo, MetricUnit.Time, MetricUnit.Other, MetricUnit.Default -> null
}?.let(::getString)
