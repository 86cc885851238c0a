/*
 * Keeps the groups screen state in result, which starts as loading and is exposed through state;
 * errors sent to onError replace it with a Failure.
 */
package app.assessment.report

import androidx.lifecycle.MutableLiveData
import app.auth.SessionProvider
import app.support.mapState
import sources.StateSource
import viewmodel.BaseViewModel

class AssessmentViewModel(
    val repository: AssessmentRepository,
    val session: SessionProvider,
    state: StateSource
) : BaseViewModel(state) {

    internal val result = MutableLiveData<MetricGroupsState>(LoadGroupsLoading.instance)
    val state = result.mapState { MutableLiveData(it) }

    override fun onError(error: Throwable) {
        // This is the package's screen-state Failure, and its fatal flag defaults to true.
        result.value = app.assessment.report.Failure(throwable = error)
    }

}
