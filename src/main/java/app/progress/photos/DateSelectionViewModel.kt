package app.progress.photos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.progress.ImageStoreModel
import app.progress.ProgressPictureSide
import app.support.mapState
import app.widget.DateFormats
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import sources.StateSource
import upload.PhotoApi
import upload.SessionRepository
import viewmodel.BaseViewModel

class DateSelectionViewModel(
    private val sessionRepository: SessionRepository,
    private val photoApi: PhotoApi,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    private lateinit var selectedDate: LocalDate
    private var photoStatus: ImageStoreModel? = null
    private var photoState: ProgressPictureSide = ProgressPictureSide.NONE
    private val state = MutableLiveData<AddPictureUiEvent>(DateSelectionLoading)
    private val cache = hashMapOf<ProgressPictureSide, ImageStoreModel>()
    lateinit var today: LocalDate
    val states: LiveData<AddPictureUiEvent> = state.mapState {
        it
    }

    override fun handleError(throwable: Throwable) {
        // Every error reaching here is reported as fatal.
        state.value = Failure2(throwable, fatal = true)
    }

    fun cleanUp() {
        // The exit event is set on the main thread before the background image work starts.
        state.value = AddPictureExitCleanUp
        viewModelScope.launch(IoDispatchers.io()) { cache.collectImageUrls(viewModelScope) }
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
            selectedDate.toString(DateTimeFormat.forPattern(DateFormats.MONTH_DAY_YEAR_TEXT_PREVIEW.value))
        }
        // postValue lets this run off the main thread; observers get the event later on it.
        state.postValue(DateSelected(date = dateText, isToday))
    }
}
