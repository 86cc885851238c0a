package app.progress.photos

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.progress.ImageStoreModel
import app.progress.ProgressPictureSide
import app.progress.network.ProgressRepository
import app.result.Success
import app.support.mapLiveData
import app.widget.DateFormats
import co.mellalin.progress.data.network.model.ImagesResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mappers.dateFormatter
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import sources.StateSource
import upload.PhotoApi
import viewmodel.BaseViewModel

class DateSelectionViewModel(
    private val sessionRepository: ProgressRepository,
    internal val photoApi: PhotoApi,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    lateinit var selectedDate: LocalDate
    private var photoStatus: ImageStoreModel? = null
    /** The side that the next picked picture, or the removal, is for. */
    var photoState: ProgressPictureSide = ProgressPictureSide.NONE
    internal val state = MutableLiveData<AddPictureUiEvent>(DateSelectionLoading)
    private val cache = hashMapOf<ProgressPictureSide, ImageStoreModel>()
    lateinit var today: LocalDate
    val states: LiveData<AddPictureUiEvent> = mapLiveData(state) {
        it
    }

    override fun handleError(throwable: Throwable) {
        // Every error reaching here is reported as fatal. Posted: failures arrive on the io
        // dispatcher.
        state.postValue(Failure2(throwable, fatal = true))
    }

    fun cleanUp() {
        // The exit event is set on the main thread before the background image work starts.
        state.value = AddPictureExitCleanUp
        viewModelScope.launch(dispatchers.primarySource()) { cache.collectImageUrls(viewModelScope) }
    }

    /**
     * Removes the pictures uploaded but not saved in a session (leaving the screen), and reports the removals that
     * failed.
     */
    private suspend fun HashMap<ProgressPictureSide, ImageStoreModel>.collectImageUrls(scope: CoroutineScope) {
        val removals = values.mapNotNull { it.imageResponseModel?.id }
            .map { id -> scope.async(dispatchers.io()) { sessionRepository.fetchImageResponse(id) } }
        clear()
        state.postValue(CleanUpDone(removals.awaitAll().mapNotNull { it.exception }))
    }

    fun selectDate(date: LocalDate) {
        this.selectedDate = date
        // Field-by-field match, the same as date == today for LocalDate. today must be set before
        // the first call, or the lateinit read throws.
        val isToday = date.year() == today.year() && date.monthOfYear() == today.monthOfYear()
                && date.dayOfMonth() == today.dayOfMonth()

        // Today's date is shown without the year; every other date includes it.
        val dateText = if (isToday) {
            selectedDate.toString(DateFormats.MONTH_DAY.value)
        } else {
            selectedDate.toString(DateTimeFormat.forPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
        }
        // postValue lets this run off the main thread; observers get the event later on it.
        state.postValue(DateSelected(date = dateText, isToday))
    }

    /** The removal menu of [side]'s picture opens: a removal is for that side. */
    fun selectIxriVelSide(side: ProgressPictureSide) {
        photoState = side
        state.value = AddPictureOpenMenu(cache[side]?.imageResponseModel?.id ?: 0L)
    }

    /** A picked picture for the current side: its file goes to storage (PictureUploadListener takes it on). */
    suspend fun uploadImage(uri: Uri) {
        photoStatus = ImageStoreModel(uri)
        photoApi.uploadFile(uri.toString(), PictureUploadListener(this))
    }

    /** The picture's file is stored at [url]: it is saved as an image of the client's and shown in its side's slot. */
    suspend fun uploadImage(url: String) {
        val side = photoState
        val picked = photoStatus ?: return
        val result = photoApi.submitDescription(url)
        if (result is Success<*>) {
            picked.imageResponseModel = (result.value as ImagesResponseModel).image
            cache[side] = picked
            state.postValue(ImageUploaded(picked.uri.toString(), picked.imageResponseModel!!.id, side))
        } else {
            state.postValue(Failure2(result?.exception ?: IllegalStateException("The picture could not be saved"), false))
        }
    }

    /** The uploaded pictures become the selected date's photo session. */
    suspend fun savePictures() {
        val result = photoApi.createIxriVel(selectedDate.toString(dateFormatter), HashMap(cache))
        if (result is Success<*>) {
            cache.clear()
            state.postValue(AddPictureSaved)
        } else {
            state.postValue(Failure2(result.exception ?: IllegalStateException("The session could not be saved"), false))
        }
    }

    /** Removes the current side's uploaded picture. */
    fun deleteProgressPicture() {
        val side = photoState
        val imageId = cache[side]?.imageResponseModel?.id ?: return
        state.value = AddPictureDeleting
        viewModelScope.launch(dispatchers.primarySource()) {
            val result = withContext(dispatchers.io()) { sessionRepository.fetchImageResponse(imageId) }
            if (result is Success<*>) {
                cache.remove(side)
                state.postValue(ImageDeleted(side, cache.size, imageId))
            } else {
                state.postValue(Failure2(result.exception ?: IllegalStateException("The picture could not be removed"), false))
            }
        }
    }
}
