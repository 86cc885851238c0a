package goals

import androidx.lifecycle.MutableLiveData
import app.support.mapState
import app.auth.SessionProvider
import app.auth.repository.AuthRepository
import sources.StateSource
import viewmodel.BaseViewModel

internal class GoalsViewModel(
  internal val session: SessionProvider,
  internal val repository: AuthRepository,
  stateSource: StateSource
) : BaseViewModel(stateSource) {
  /**
   * Starts as LoadingGoals so observers get a value before any load finishes.
   */
  internal val liveResult = MutableLiveData<GoalsResult>(LoadingGoals)
  val state = liveResult.mapState(GoalsState)

  /**
   * Errors reaching here are fatal, unlike a failed fetch in LoadGoalsFlow. They arrive on the
   * IO dispatcher, so the state is posted.
   */
  override fun onError(error: Throwable) {
    liveResult.postValue(GoalsFailure(error, true))
  }

}
