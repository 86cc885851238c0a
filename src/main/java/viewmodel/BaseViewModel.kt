package viewmodel

import androidx.lifecycle.ViewModel
import app.assessment.report.StateHelper
import app.assessment.report.ViewModelHelper
import sources.StateSource

abstract class BaseViewModel(
    internal val stateSource: StateSource
) : ViewModel() {

    /**
     * Both helpers receive this during construction, before subclass fields are initialised.
     */
    internal val sessionHelper = ViewModelHelper(this)
    internal val stateHelper = StateHelper(this)

    /** stateHelper, whose io() and background() carry sessionHelper. */
    internal val dispatchers get() = stateHelper

    /** sessionHelper passes each uncaught coroutine failure here; by default it goes to onError. */
    open fun handleError(throwable: Throwable) = onError(throwable)

    open fun onError(error: Throwable) {}

}
