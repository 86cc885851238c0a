package lambdas

import workout.WorkoutDetails

/** Orders workouts by date: kind 25 oldest first (upcoming list), kind 26 newest first (past months). */
class IndexedSorter(val kind: Int) : Comparator<WorkoutDetails> {
    override fun compare(o1: WorkoutDetails, o2: WorkoutDetails): Int =
        if (kind == 25) compareValues(o1.startDate, o2.startDate) else compareValues(o2.startDate, o1.startDate)
}
