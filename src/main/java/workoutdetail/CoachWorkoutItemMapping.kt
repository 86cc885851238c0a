package workoutdetail

import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.workouts.data.WorkoutItemDto

/** A workout item as the coach's screens show and edit it. */
fun WorkoutItemDto.mapToCoachWorkoutUiModel() = CoachWorkoutItemUiModel(
    id, workoutId, name, info, state, stateEvent, position, linked, result, attachments, exerciseId, isCircuit, selectedExercises,
)

/** The item as the server takes it back; [original] gives what the coach's model doesn't hold. */
fun CoachWorkoutItemUiModel.toWorkoutItemDto(original: WorkoutItemDto? = null) = (original ?: WorkoutItemDto()).copy(
    id = id, workoutId = workoutId ?: -1L, exerciseId = exerciseId, name = name.orEmpty(), info = info, state = state,
    position = position, result = result, stateEvent = stateEvent, isCircuit = isCircuit, linked = linked,
    selectedExercises = selectedExercises, attachments = attachments,
)
