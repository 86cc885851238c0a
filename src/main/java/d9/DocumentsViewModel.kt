package d9

import viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import coroutines.DocumentSource
import app.support.mapLiveData
import sources.StateSource

/**
 * documentSource is public because LoadDocumentsCoroutine reads it and writes documentsLiveData
 * directly.
 */
class DocumentsViewModel(val documentSource: DocumentSource, stateSource: StateSource) : BaseViewModel(stateSource) {

    //holds the current documents state, starting with [Initial]; observers are notified on every update
    val documentsLiveData = MutableLiveData<DocumentsState>(Initial)

    //this is the value shared out with the ui layer, mapped from [documentsLiveData]
    val state = mapLiveData(documentsLiveData) { it }

    /**
     * Publishes the error as a [Failure] state on [documentsLiveData].
     */
    override fun onError(error: Throwable) {
        // Errors arrive on the IO dispatcher, so the state is posted. Any earlier documents state
        // is replaced.
        documentsLiveData.postValue(Failure(error))
    }
}
