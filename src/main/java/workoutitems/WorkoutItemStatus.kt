package workoutitems

import co.mellalin.workouts.data.WorkoutItemDto
import workout.WorkoutStatus

/** The status of a workout item from the state the server sends; any other state is Pending. */
fun workoutStatusOf(item: WorkoutItemDto): WorkoutStatus = when (item.state) {
    WorkoutStatus.Completed.state -> WorkoutStatus.Completed
    WorkoutStatus.Missed.state -> WorkoutStatus.Missed
    else -> WorkoutStatus.Pending
}
