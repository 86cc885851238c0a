package app.nutrition2

import androidx.lifecycle.MutableLiveData
import app.auth.SessionProvider
import app.auth.repository.AuthRepository
import app.result.Success
import app.upload.UploadQueue
import app.widget.DateFormats
import co.mellalin.nutrition.data.DailyNutritionLogDto
import co.mellalin.nutrition.data.DailyNutritionLogGroupId
import co.mellalin.nutrition.data.NutritionPlanDto
import co.mellalin.upload.AttachmentDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nutrition.DailyNutritionLogRepository
import org.joda.time.LocalDate
import sources.StateSource
import viewmodel.BaseViewModel

/**
 * The client's daily nutrition log for [selectedDate] (today at first): loaded with the plan, saved
 * with the typed values, its attachments removed. The log and the plan come from [repository], the
 * log's pending food photos from [session], MyFitnessPal's state from the profile.
 */
class NutritionLogViewModel(
    private val repository: DailyNutritionLogRepository,
    val session: UploadQueue,
    private val authRepository: AuthRepository,
    private val sessionProvider: SessionProvider,
    stateSource: StateSource,
) : BaseViewModel(stateSource) {

    val state = MutableLiveData<NutritionViewState>(NutritionLoadingState)

    var selectedDate: LocalDate = LocalDate()

    /** The log shown, once loaded. */
    var nutritionLog: DailyNutritionLogDto? = null

    override fun onError(error: Throwable) {
        state.postValue(FailureState(error, true))
    }

    /** Loads the selected day's log; a day without one gets an empty log, made when it is saved. */
    suspend fun loadNutritionLog() {
        // The profile is fetched again, as MyFitnessPal may have been connected on the web.
        authRepository.fetchUserProfile()
        val plan = repository.loadNutritionPlan()
        val logs = repository.refreshLogs()
        if (plan !is Success) throw plan.exception!!
        if (logs !is Success) throw logs.exception!!
        val due = selectedDate.toString()
        val log = logs.value.dailyNutritionLog?.find { it.due == due }
            ?: DailyNutritionLogDto(clientId = sessionProvider.currentUser()?.userId ?: -1L, due = due)
        nutritionLog = log
        val uploads = session.uploads.filter { (it.groupId as? DailyNutritionLogGroupId)?.dueDate == due }
        state.postValue(
            InitialState(
                log,
                uploads,
                plan.value.nutritionPlan ?: NutritionPlanDto(),
                selectedDate.toString(DateFormats.MONTH_DAY_YEAR_FORMAT.value),
                selectedDate == LocalDate(),
                log.isEditable,
                sessionProvider.currentUser()?.user?.isMfpConnected == true,
            )
        )
    }

    /** Saves the typed values on [log]; the saved log is then shown. */
    suspend fun saveNutritionLog(log: DailyNutritionLogDto, update: NutritionLogUpdate) {
        val result = repository.updateMeasurements(log, update)
        if (result !is Success) {
            state.postValue(FailureState(result.exception!!, false))
            return
        }
        // Set on the main thread, so that the next state doesn't replace it before it is shown.
        withContext(Dispatchers.Main) { state.value = NutritionAddedState }
        loadNutritionLog()
    }

    /** Removes [attachment] from [log]; the log is then shown without it. */
    suspend fun removeAttachment(log: DailyNutritionLogDto, attachment: AttachmentDto) {
        val result = repository.removeAttachment(log, attachment)
        if (result !is Success) {
            state.postValue(FailureState(result.exception!!, false))
            return
        }
        loadNutritionLog()
    }
}
