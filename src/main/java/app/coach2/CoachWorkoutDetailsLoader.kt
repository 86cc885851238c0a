/*
 * Loads a workout and its client at the same time and turns them into the coach's workout detail
 * model. The client data supplies the name and image. The workout is wrapped in WorkoutDetails to
 * read its comments, warmup, cooldown, labelled item groups and library labels. Items sorted by
 * position become edit models, which are then folded into single exercises, circuits or, for
 * habits, one group per task. A failed workout request rethrows its exception, and a failed client
 * request throws IllegalStateException.
 */
package app.coach2

import app.result.Failure
import app.result.Success
import app.workout.WorkoutExercise
import app.coach.model.CircuitItem
import app.coach.model.CoachEditExerciseWrapper
import app.coach.model.CoachWorkoutUiModel
import app.coach.model.CompactExerciseGroup
import app.coach.model.EditExerciseGroup
import app.widget.DateFormats
import workout.WorkoutDetails
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.activity.presentation.data.CoolDownUiModel
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.activity.presentation.data.WarmupUiModel
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.joda.time.format.DateTimeFormat

/** The title prefix that marks a workout as a habit. */
const val HABIT_PREFIX = "#habit"

suspend fun CoroutineScope.loadCoachWorkoutDetails(
    repository: CoachWorkoutRepository,
    clientId: Long,
    workoutId: Long,
): CoachWorkoutUiModel {
    // Both requests run concurrently; the client result is awaited first, but nothing is used
    // until both are done.
    val workoutDeferred = async { CachedFetch(repository, workoutId)() }
    val clientDeferred = async { WorkoutFetch(repository, clientId)() }
    val clientResult = clientDeferred.await()
    val briviVia = workoutDeferred.await()
    when (briviVia) {
        is Success -> {
            val clientData = (clientResult as? Success)?.value
                ?: error("couldn't find client id")
            val fullWorkout = briviVia.value
            val clientInfo = clientData.client
            val user = clientData.users.firstOrNull { it.id == clientInfo?.userId }
            // A missing user or image falls back to an empty URL.
            val imageUrl = clientData.images.firstOrNull { it.id == user?.imageId }?.imageUrl ?: ""
            // Only the workout, items, comments and exercises are passed on; the last two lists
            // are left empty.
            val compactWorkout = WorkoutUiModel(fullWorkout.workout, fullWorkout.workoutItems, fullWorkout.comments,
                fullWorkout.exercises, emptyList(), emptyList())
            val workoutDetails = WorkoutDetails(compactWorkout)
            // Comments are ordered by ascending id.
            val commentsList = workoutDetails.extras.sortedBy { it.id }
            val warmup = workoutDetails.dto.warmup
            val grouped = workoutDetails.groupedItems()
            val cooldown = workoutDetails.dto.cooldown
            val fullName = user?.fullName.orEmpty()
            // The due date is parsed as an ISO local date and reformatted with the month-day-year
            // pattern; no due date gives an empty string.
            val formattedDate = workoutDetails.dto.due?.let {
                org.joda.time.LocalDate.parse(it).toString(DateTimeFormat.forPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
            }.orEmpty()
            val title = workoutDetails.dto.title.orEmpty()
            // The title "#habit Drink water" is a habit and is shown as "Drink water" once the
            // prefix is removed and the rest trimmed.
            val isHabit = title.startsWith(HABIT_PREFIX)
            val warmupModel = WarmupUiModel(
                isHabit,
                warmup.orEmpty(),
                workoutDetails.dto.warmupSelectedExercises?.toLinkedVideoUiModels()
            )
            val coolDownModel =
                CoolDownUiModel(cooldown.orEmpty(), workoutDetails.dto.cooldownSelectedExercises?.toLinkedVideoUiModels())
            // Each item under its label (A, B1, B2, ...), in the order of the labels.
            val workoutExercises = grouped.map {
                WorkoutExercise(label = it.key, exerciseName = it.value.workoutItemJSON.name)
            }
            // A circuit links its selected exercises, while a single exercise links the library
            // exercise whose id equals its exerciseId.
            val editExerciseList = fullWorkout.workoutItems.sortedBy { it.position }
                .map {
                    // Sorting by position fixes the order in which the grouping below sees the
                    // items; a circuit with no selected exercises gets null linked videos.
                    CoachEditExerciseOrCircuitUiModel(
                        workoutItemId = it.id,
                        workoutId = it.workoutId,
                        exerciseName = it.name,
                        exerciseInstructions = it.info,
                        isCircuit = it.isCircuit,
                        linkedVideos = if (it.isCircuit) it.selectedExercises?.toLinkedVideoUiModels() else
                            workoutDetails.labels
                                .filter { label -> it.exerciseId == label.id }
                                .map { label -> LinkedVideoUiModel(label.id, label.exerciseName, label.url) }
                                .toList(),
                        it.assessmentId,
                        it.linked,
                    )
                }

            // Take linked flags false, true, true, false, false: the first item becomes a wrapper
            // and the second and third wait in circuitModels. The fourth closes them into one
            // circuit of three, and the fifth is a wrapper.
            val finalList = mutableListOf<EditExerciseGroup>()
            // Consecutive linked items form a circuit, closed by the next unlinked item
            var circuitModels = mutableListOf<CoachEditExerciseOrCircuitUiModel>()
            editExerciseList.forEach { item ->
                when {
                    // A habit's tasks are each their own group and links are ignored.
                    isHabit -> {
                        finalList.add(CompactExerciseGroup(item))
                    }

                    // A null linked flag counts as unlinked.
                    item.linked == true -> {
                        circuitModels.add(item)
                    }

                    circuitModels.isNotEmpty() -> {
                        circuitModels.add(item)
                        finalList.add(CircuitItem(circuitModels))
                        // A new list is started, so the list handed to the finished circuit is not
                        // reused for the next one.
                        circuitModels = mutableListOf()
                    }

                    else -> {
                        // An unlinked item with no open circuit stands alone.
                        finalList.add(CoachEditExerciseWrapper(item))
                    }
                }
            }
            // A last item still linked to one that is gone closes its circuit here.
            if (circuitModels.isNotEmpty()) finalList.add(CircuitItem(circuitModels))
            // Item data is sorted by position again, giving the same order as the edit list, and a
            // habit's display title has the prefix stripped.
            return CoachWorkoutUiModel(
                workoutDetails.dto.id,
                workoutDetails.dto.state.orEmpty(),
                title,
                commentsList,
                fullWorkout.workoutItems.sortedBy { it.position }.map { it.toWorkoutItemData() },
                fullName,
                imageUrl,
                formattedDate,
                warmupModel,
                coolDownModel,
                workoutExercises,
                finalList,
                isHabit,
                title.removePrefix(HABIT_PREFIX).trim(),
                workoutDetails.dto.restDay,
                workoutDetails.description.orEmpty(),
                workoutDetails.dto.due,
            )
        }

        is Failure -> throw briviVia.exception
    }
}

/**
 * Selected exercises carry no video URL, so each linked video gets null for it.
 */
fun List<SelectedExerciseDto>.toLinkedVideoUiModels() = map { LinkedVideoUiModel(it.id, it.name, null) }

/** The item as the workout's item list sends it back. */
fun WorkoutItemDto.toWorkoutItemData() = WorkoutItemData(id, workoutId, exerciseId, name, info, state, position, result, stateEvent,
    isCircuit, linked, assessmentId, createdAt, selectedExercises, attachments)
