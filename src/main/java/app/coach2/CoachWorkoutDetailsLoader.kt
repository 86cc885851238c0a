package app.coach2

import app.result.Failure
import app.result.Success
import app.workout.CoachWorkoutListUiModel
import app.workout.LabelItem
import app.workout.TextItem
import app.workout.WorkoutExercise
import app.coach.model.CircuitItem
import app.coach.model.CoachEditExerciseWrapper
import app.coach.model.CoachWorkoutUiModel
import app.coach.model.CompactExerciseGroup
import app.util.time.DateTimeUtils
import app.widget.DateFormats
import workout.WorkoutDetails
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.activity.presentation.data.CoolDownUiModel
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.activity.presentation.data.WarmupUiModel
import co.mellalin.workouts.data.LannoTiaDto
import co.mellalin.workouts.data.WorkoutsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.joda.time.format.DateTimeFormat

suspend fun CoroutineScope.loadCoachWorkoutDetails(
    repository: CoachWorkoutRepository,
    clientId: Long,
    workoutId: Long,
): CoachWorkoutUiModel {
    // Both fetches run concurrently; the client result is awaited first but only checked once the
    // workout result is a Success.
    val workoutDeferred = async { CachedFetch(repository, clientId) }
    val clientDeferred = async { WorkoutFetch(repository, workoutId) }
    val clientResult = clientDeferred.await()
    val briviVia = workoutDeferred.await()
    when (briviVia) {
        is Success -> {
            // A failed client fetch throws even though the workout itself loaded.
            val clientData = (clientResult as? Success)?.value
                ?: error("couldn't find client id")
            val fullWorkout = briviVia.value
            val clientInfo = clientData.client
            val user = clientData.users.firstOrNull { it.userId == clientInfo?.userId }
            val imageUrl = clientData.images.firstOrNull { it.id == user?.imageId }?.imageUrl ?: ""
            // The response wraps only this workout together with its own items, exercises and
            // comments.
            val compactWorkout = fullWorkout.workout.toWorkoutUiModel(
                WorkoutsResponse(
                    listOf(fullWorkout.workout),
                    fullWorkout.workoutItems,
                    fullWorkout.exercises,
                    fullWorkout.comments,
                )
            )
            val workoutDetails = WorkoutDetails(compactWorkout)
            // Comments are copied into LannoTiaDto and ordered by ascending id.
            val commentsList = workoutDetails.extras
                .map {
                    LannoTiaDto(
                        it.id,
                        it.body,
                        it.workoutId,
                        it.createdAt,
                        it.attachments,
                        it.commenter,
                        it.postCommenterId,
                        it.postCommenterType,
                    )
                }
                .sortedBy { it.id }
                .toMutableList()
            // Mixed list in display order: optional warmup text, then a label and an item per
            // group, then optional cooldown text.
            val tempWorkoutList = mutableListOf<Any>()
            val warmup = workoutDetails.dto.warmup
            if (!warmup.isNullOrEmpty()) {
                // Warmup text carries the workout's selectionFlag; the cooldown text below always
                // passes false.
                tempWorkoutList.add(TextItem(warmup, workoutDetails.dto.selectionFlag, true))
            }
            val grouped = workoutDetails.groupedItems()
            grouped.forEach { entry ->
                val (_, item) = entry
                tempWorkoutList.add(LabelItem(entry.key))
                tempWorkoutList.add(CoachWorkoutListUiModel(item.workoutItem.mapToCoachWorkoutUiModel()))
            }
            val cooldown = workoutDetails.dto.cooldown
            if (!cooldown.isNullOrEmpty()) {
                tempWorkoutList.add(TextItem(cooldown, false, false))
            }
            val fullName = user?.fullName.orEmpty()
            // The due date is parsed as year-month-day and reformatted with the month-day-year
            // pattern; no due date yields an empty string.
            val formattedDate = workoutDetails.dto.due?.let {
                DateTimeUtils.parseLocalDate(it, DateFormats.YEAR_MONTH_DAY_GUIDE)
                    .toString(DateTimeFormat.forPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
            }.orEmpty()
            val warmupModel = WarmupUiModel(
                compactWorkout.workout.selectionFlag,
                warmup.orEmpty(),
                workoutDetails.dto.warmupSelectedExercises?.toLinkedVideoUiModels()
            )
            val coolDownModel =
                CoolDownUiModel(cooldown.orEmpty(), workoutDetails.dto.cooldownSelectedExercises?.toLinkedVideoUiModels())
            // Exercise ids come from the group keys, in the same order as the labels added above.
            val workoutExercises = grouped.map {
                WorkoutExercise(exerciseId = it.key, exerciseTitle = it.value.workoutItem.name)
            }
            // A circuit links its selected exercises, while a single exercise links the labels
            // whose id equals its exerciseId.
            val editExerciseList = workoutDetails.sortedItems
                .map {
                    CoachEditExerciseOrCircuitUiModel(
                        id = it.id,
                        workoutId = it.workoutId,
                        exerciseName = it.name,
                        exerciseInfo = it.info,
                        isCircuit = it.isCircuit,
                        circuitItem = if (it.isCircuit) it.selectedExercises?.toLinkedVideoUiModels() else
                            workoutDetails.labels
                                .filter { label -> it.exerciseId == label.id }
                                .map { label -> LinkedVideoUiModel(label.id, label.exerciseName, label.url) }
                                .toList(),
                        it.assessmentId,
                        it.linked,
                    )
                }

            val finalList = mutableListOf<Any>()
            // Consecutive linked items form a circuit, closed by the next unlinked item
            var circuitModels = mutableListOf<CoachEditExerciseOrCircuitUiModel>()
            editExerciseList.forEach { item ->
                when {
                    // With selectionFlag set, every item becomes its own group and links are
                    // ignored.
                    workoutDetails.dto.selectionFlag -> {
                        finalList.add(CompactExerciseGroup(item))
                    }

                    item.linked == true -> {
                        circuitModels.add(item)
                    }

                    // The unlinked item that ends a run joins the circuit as its last member, e.g.
                    // linked A, linked B, then C gives one circuit of A, B and C.
                    circuitModels.isNotEmpty() -> {
                        circuitModels.add(item)
                        finalList.add(CircuitItem(circuitModels))
                        circuitModels = mutableListOf()
                    }

                    else -> {
                        finalList.add(CoachEditExerciseWrapper(item))
                    }
                }
            }
            return CoachWorkoutUiModel(
                workoutDetails.dto.id,
                workoutDetails.dto.state.orEmpty(),
                workoutDetails.dto.title.orEmpty(),
                commentsList,
                tempWorkoutList,
                fullName,
                imageUrl,
                formattedDate,
                warmupModel,
                coolDownModel,
                workoutExercises,
                finalList,
                fullWorkout.workout.selectionFlag,
                fullWorkout.workout.allItems,
                workoutDetails.isRest,
                workoutDetails.description.orEmpty()
            )
        }

        is Failure -> throw briviVia.exception
    }
}
