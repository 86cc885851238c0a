package workoutdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coach2.CoachRepository
import app.coach2.HABIT_PREFIX
import app.messages.ConversationApi
import app.network.handleResponse
import app.result.Failure
import app.result.Success
import app.util.time.parseLocalDate
import app.widget.DateFormats
import app.workout.CoachWorkoutListUiModel
import app.workout.LabelItem
import app.workout.TextItem
import app.workout.WorkoutItem2
import co.mellalin.client.R
import co.mellalin.workouts.data.ClientWorkoutPatchRequest
import co.mellalin.workouts.data.ClientWorkoutStatePatchRequestModel
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutUiModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat
import sources.StateSource
import viewmodel.BaseViewModel
import workout.WorkoutDetails
import workout.WorkoutStatus
import workout2.WorkoutApi

/**
 * The coach's review of one of a client's workouts: loads it with the client, marks it complete or
 * missed, marks the notifications that led to it read, and opens the conversation with the client.
 */
class CoachWorkoutDetailViewModel internal constructor(
    private val api: WorkoutApi,
    private val conversations: ConversationApi,
    private val coachRepository: CoachRepository,
    stateSource: StateSource,
) : BaseViewModel(stateSource) {

    val state = MutableLiveData<CoachWorkoutDetailState>(CoachWorkoutDetailState.Idle)

    /** The workout's due day as the header shows it; set when the workout is shown. */
    var assignedDate = ""

    private var workout: WorkoutDto? = null

    override fun onError(error: Throwable) {
        state.postValue(CoachWorkoutDetailState.ShowError(R.string.error_generic_title, R.string.error_generic_message))
    }

    fun loadWorkout(workoutId: Long, clientId: Long) {
        state.value = CoachWorkoutDetailState.Loading
        viewModelScope.launch(dispatchers.io()) {
            val client = async { conversations.getConversationById(clientId) }
            val response = when (val outcome = handleResponse(api.fetchWorkout(workoutId)) { Success(it) }) {
                is Success -> outcome.value
                is Failure -> throw outcome.exception
            }
            workout = response.workout
            // The client's name and picture come from the client's profile; without it they stay empty.
            val profile = (client.await() as? Success)?.value
            val user = profile?.users?.firstOrNull { it.id == profile.client?.userId }
            val image = profile?.images?.firstOrNull { it.id == user?.imageId }?.imageUrl.orEmpty()
            val details = WorkoutDetails(WorkoutUiModel(response.workout, response.workoutItems, response.comments, response.exercises, emptyList(), emptyList()))
            state.postValue(CoachWorkoutDetailState.WorkoutLoaded(CoachWorkoutDetails(
                clientName = user?.fullName.orEmpty(),
                clientImageUrl = image,
                assignedDate = response.workout.due?.let {
                    it.parseLocalDate(DateFormats.YEAR_MONTH_DAY_GUIDE).toString(DateTimeFormat.forPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
                }.orEmpty(),
                isHabit = response.workout.title.orEmpty().startsWith(HABIT_PREFIX),
                isRestDay = response.workout.restDay,
                title = response.workout.title.orEmpty(),
                habitName = response.workout.title.orEmpty().removePrefix(HABIT_PREFIX).trim(),
                status = response.workout.state.orEmpty(),
                comments = response.comments,
                restDayNotes = response.workout.restDayInstructions.orEmpty(),
                items = rows(details),
            )))
        }
    }

    /** The warm-up, each exercise under its letter (A, B1, B2, ...), then the cool-down. */
    private fun rows(details: WorkoutDetails): List<WorkoutItem2> {
        val rows = mutableListOf<WorkoutItem2>()
        details.dto.warmup?.takeIf { it.isNotEmpty() }?.let { rows.add(TextItem(it, false, true)) }
        details.groupedItems().forEach { (label, item) ->
            rows.add(LabelItem(label))
            rows.add(CoachWorkoutListUiModel(item.workoutItemJSON.mapToCoachWorkoutUiModel()))
        }
        details.dto.cooldown?.takeIf { it.isNotEmpty() }?.let { rows.add(TextItem(it, false, false)) }
        return rows
    }

    /** Completed becomes missed, anything else completed; the server's refusal keeps the old status. */
    fun toggleStatus(status: String) {
        val workout = workout ?: return
        val newStatus = if (status.equals(WorkoutStatus.Completed.state, true)) WorkoutStatus.Missed.state else WorkoutStatus.Completed.state
        viewModelScope.launch(dispatchers.io()) {
            val request = ClientWorkoutPatchRequest(ClientWorkoutStatePatchRequestModel(newStatus, "mark_as_$newStatus",
                workout.cooldownSelectedExercises, workout.warmupSelectedExercises))
            val saved = handleResponse(api.updateWorkoutState(workout.id, request)) { Success(it) }
            if (saved is Success) this@CoachWorkoutDetailViewModel.workout = saved.value.workout
            state.postValue(CoachWorkoutDetailState.StatusUpdated(saved is Success, if (saved is Success) newStatus else status))
        }
    }

    /** Marks the notifications [ids] read: all those of this workout when [all], else the one that was opened. */
    fun setWorkoutIds(ids: List<Long>, all: Boolean) {
        viewModelScope.launch(dispatchers.io()) {
            (if (all) ids else ids.take(1)).forEach { coachRepository.markNotificationRead(it, true) }
        }
    }

    suspend fun loadConversation(clientId: Int) {
        state.postValue(CoachWorkoutDetailState.OpenConversation(coachRepository.loadClientProfile(clientId)))
    }
}
