package app.workout

import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel

/** An exercise row of a coach's workout detail list. */
class CoachWorkoutListUiModel(val workout: CoachWorkoutItemUiModel) : WorkoutItem2()
