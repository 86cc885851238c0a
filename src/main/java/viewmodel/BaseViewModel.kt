package viewmodel

import androidx.lifecycle.e2_2
import app.assessment.report.StateHelper
import app.assessment.report.ViewModelHelper
import sources.StateSource

abstract class BaseViewModel(
    internal val baseContextProvider: StateSource
) : e2_2() {

    /**
     * Both helpers receive this during construction, before subclass fields are initialised.
     */
    internal val sessionHelper = ViewModelHelper(this)
    internal val stateHelper = StateHelper(this)

    internal abstract fun handleError(throwable: Throwable)

}
