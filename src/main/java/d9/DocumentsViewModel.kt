package d9

import viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import coroutines.DocumentSource
import app.data.ModuleLambda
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
    val state = documentsLiveData.mapLiveData(ModuleLambda.stateMapper)

    /**
     * Publishes the error as a [Failure] state on [documentsLiveData].
     */
    override fun onError(error: Throwable) {
        // Uses value, so it must run on the main thread. Any earlier documents state is replaced.
        documentsLiveData.value = Failure(error)
    }
}
