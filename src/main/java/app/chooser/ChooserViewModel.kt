/*
 * Holds the chooser's latest AttachmentResult and maps it to the next navigation step, which
 * observers of results act on.
 */
package app.chooser

import androidx.lifecycle.MutableLiveData
import app.support.mapLiveData
import sources.StateSource
import viewmodel.BaseViewModel

class ChooserViewModel(
    stateSource: StateSource
) : BaseViewModel(stateSource = stateSource) {

    /**
     * Starts with the empty state, which the mapping below turns into NavigateBack.
     */
    val resultData: MutableLiveData<AttachmentResult> = MutableLiveData(ChooserViewStateEmpty.EMPTY)
    /**
     * A selection becomes an exit that carries it, a failure passes through unchanged, and
     * anything else, including the initial empty value, means go back.
     */
    val results = mapLiveData(resultData) {
        when (it) {
            is ChooserSelection -> {
                NavigationEvent.ExitWithResult(
                    data = it
                )
            }
            is ChooserFailure -> {
                it
            }
            else -> {
                NavigationEvent.NavigateBack
            }
        }
    }

    /**
     * postValue can be called off the main thread, and the error is wrapped as a failure with
     * fatal left at true.
     */
    override fun onError(error: Throwable) {
        resultData.postValue(ChooserFailure(error))
    }
}
