/*
 * Loads the photo sessions as soon as the view model is created and publishes them through state.
 * loadSessions runs on the io dispatcher: it fetches the session list, resolves each record's
 * front, side and rear image ids to URLs one lookup at a time, sorts the sessions by parsed date
 * and tags each with a timeline slot before posting Success. A repository failure becomes a
 * Failure event, and handleError posts any throwable it receives the same way.
 */
package app.progress.photos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ixrivel.IxriVelImageResponseModel
import app.ixrivel.IxriVelResponseModel
import app.progress.DateProgressPictureUiModel
import app.progress.PictureSlot
import app.progress.network.ProgressRepository
import app.result.Failure
import app.result.Success
import app.support.mapLiveData
import co.mellalin.progress.data.network.model.ImagesResponseModel
import co.mellalin.progress.data.network.model.IxriVelDto
import co.mellalin.progress.data.network.model.PhotoSessionsResponse
import kotlinx.coroutines.launch
import mappers.dateFormatter
import mappers.toUiModel
import sources.StateSource
import upload.PhotoUpload
import viewmodel.BaseViewModel

class PhotoSessionsViewModel(
    private val sessionRepository: ProgressRepository,
    internal val photoApi: PhotoUpload,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    /**
     * Starts as ProgressPicsLoading; internal so the photoLoadCoroutine extension can set it.
     */
    internal val state = MutableLiveData<ProgressPicsEvent>(ProgressPicsLoading)
    val states = mapLiveData(state) {
        it
    }
    private var sessions: List<DateProgressPictureUiModel> = listOf()

    /**
     * Runs after state and sessions are initialised only because their declarations come first;
     * moving this block above them would make loadSessions touch uninitialised fields.
     */
    init {
        loadSessions()
    }

    /** Posted: failures arrive on the io dispatcher. */
    override fun handleError(throwable: Throwable) {
        state.postValue(ProgressPicsEvent.Failure(throwable))
    }

    fun loadSessions() {
        // Posted so this works from any thread; LiveData keeps only the latest pending post, so a
        // fast Success can replace this Loading before observers see it.
        state.postValue(ProgressPicsLoading)
        viewModelScope.launch(dispatchers.io()) {
            when (val result = sessionRepository.fetchCurrentSessionImages()) {
                is Success<*> -> {
                    // Sorted by the parsed date rather than the text, and stably, so sessions
                    // sharing a date keep the server's order.
                    val currentSessions = (result.value as PhotoSessionsResponse).PhotoSessions.toSessionModels().sortedWith(
                        compareBy { dateFormatter.parseLocalDate(it.takenOn) }
                    )
                    // Tag each session with its place in the timeline: only, first, middle or final
                    val dateProgressPictureUiModels = arrayListOf<DateProgressPictureUiModel>()
                    // An empty list matches no branch and is published as an empty Success.
                    if (currentSessions.size == 1) {
                        dateProgressPictureUiModels += currentSessions.first()
                            .toUiModel(PictureSlot.ONLY)
                    } else if (currentSessions.size == 2) {
                        dateProgressPictureUiModels += (currentSessions.first()
                            .toUiModel(PictureSlot.FIRST))
                        dateProgressPictureUiModels += currentSessions[1].toUiModel(
                            PictureSlot.FINAL
                        )
                    } else if (currentSessions.size > 2) {
                        // For four sessions this gives FIRST, MIDDLE, MIDDLE, FINAL.
                        for ((position, item) in currentSessions.withIndex()) {
                            when {
                                position == 0 -> {
                                    dateProgressPictureUiModels += item.toUiModel(PictureSlot.FIRST)
                                }
                                currentSessions.getOrNull(position + 1) == null -> {
                                    dateProgressPictureUiModels += item.toUiModel(PictureSlot.FINAL)
                                }
                                else -> {
                                    dateProgressPictureUiModels += item.toUiModel(PictureSlot.MIDDLE)
                                }
                            }
                        }
                    }

                    sessions = dateProgressPictureUiModels
                    // Posted: this runs on the io dispatcher.
                    state.postValue(ProgressPicsEvent.Success(sessions))
                }
                is Failure -> state.postValue(ProgressPicsEvent.Failure(result.exception))
            }
        }
    }

    /**
     * Keeps the server order; a missing id or clientId becomes 0 and a missing takenOn an empty
     * string. Each image lookup finishes before the next starts, so n sessions cost up to 3n
     * sequential requests.
     */
    private suspend fun List<IxriVelDto>.toSessionModels(): List<IxriVelResponseModel> {
        val result = arrayListOf<IxriVelResponseModel>()

        forEach {
            result += IxriVelResponseModel(
                id = it.id ?: 0L,
                clientId = it.clientId ?: 0L,
                frontImage = fetchPhoto(it.frontImageId),
                sideImage = fetchPhoto(it.sideImageId),
                rearImage = fetchPhoto(it.rearImageId),
                takenOn = it.takenOn.orEmpty()
            )
        }

        return result
    }

    /**
     * A null id gives an empty URL without a request, and any non-Success result also gives an
     * empty URL, so one missing picture does not fail the whole load.
     */
    private suspend fun fetchImageUrl(id: Long?): String {
        if (id == null) return ""
        return when (val result = sessionRepository.fetchPhotoSessions(id)) {
            is Success<*> -> (result.value as ImagesResponseModel).image.imageUrl
            else -> ""
        }
    }

    private suspend fun fetchPhoto(
        id: Long?
    ): IxriVelImageResponseModel {
        return IxriVelImageResponseModel(id = id, imageUrl = fetchImageUrl(id))
    }
}
