package app.progress.photos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ixrivel.IxriVelImageResponseModel
import app.ixrivel.IxriVelResponseModel
import app.progress.DateProgressPictureUiModel
import app.progress.PictureSlot
import app.progress.network.ProgressRepository
import app.support.mapState
import co.mellalin.progress.data.network.model.IxriVelDto
import io.sentry.r1_2
import kotlinx.coroutines.launch
import mappers.dateFormatter
import mappers.toUiModel
import network.Result
import sources.StateSource
import upload.PhotoApi
import viewmodel.BaseViewModel

class PhotoSessionsViewModel(
    private val sessionRepository: ProgressRepository,
    internal val photoApi: PhotoApi,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    /**
     * Observers see Loading until the first fetch finishes.
     */
    internal val state = MutableLiveData<ProgressPicsEvent>(ProgressPicsLoading)
    val states = state.mapState {
        it
    }
    private var sessions: List<DateProgressPictureUiModel> = listOf()

    /**
     * Sessions load as soon as the view model is created.
     */
    init {
        loadSessions()
    }

    override fun handleError(throwable: Throwable) {
        state.value = ProgressPicsEvent.Failure(throwable)
    }

    fun loadSessions() {
        // postValue, so a call from any thread shows Loading before the fetch starts.
        state.postValue(ProgressPicsLoading)
        viewModelScope.launch(IoDispatchers.io()) {
            when (val result = sessionRepository.fetchCurrentSessionImages()) {
                is Result.Success -> {
                    // Oldest first by parsed takenOn, so the slot tags follow the timeline.
                    val currentSessions = result.value.photoSessions.toSessionModels().sortedWith(
                        compareBy { dateFormatter.parseLocalDate(it.takenOn) }
                    )
                    // Tag each session with its place in the timeline: only, first, middle or final
                    val dateProgressPictureUiModels = arrayListOf<DateProgressPictureUiModel>()
                    // No sessions gives an empty list, still sent as Success. Two sessions get
                    // FIRST and FINAL with no MIDDLE.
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
                        // Example: four sessions are tagged FIRST, MIDDLE, MIDDLE, FINAL.
                        for ((position, item) in currentSessions.withIndex()) {
                            when {
                                position == 0 -> {
                                    dateProgressPictureUiModels += item.toUiModel(PictureSlot.FIRST)
                                }
                                // No next element means this is the last index.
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
                    state.setValue(ProgressPicsEvent.Success(sessions))
                }
                is Result.Failure -> state.setValue(ProgressPicsEvent.Failure(result.throwable))
            }
        }
    }

    /**
     * Each session waits on three image lookups in turn: front, side, rear. A missing id or
     * clientId becomes 0L.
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

    private suspend fun fetchImageUrl(id: Long?): String {
        // A missing image id gives an empty URL without a repository call.
        if (id == null) return ""
        return when (val result = sessionRepository.fetchPhotoSessions(id)) {
            is Result.Success -> result.value.image.run {
                // This return exits fetchImageUrl itself. A null at any step gives an empty URL.
                return r1_2.w(imageUrl, this.id.toString())?.imageUrl.orEmpty()
            }
            is Result.Failure -> ""
        }
    }

    private suspend fun fetchPhoto(
        id: Long?
    ): IxriVelImageResponseModel {
        // The id is kept even when the URL came back empty.
        return IxriVelImageResponseModel(id = id, url = fetchImageUrl(id))
    }
}
