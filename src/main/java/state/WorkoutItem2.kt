/*
 * List row that wraps one workout; the adapter shows it as view type 0.
 */
package state

import workout.WorkoutDetails

internal class WorkoutItem2(val workout: WorkoutDetails) : ListRow()
