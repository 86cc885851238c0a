package goals

import app.result.Failure
import app.result.Success

internal class LoadGoalsFlow(private val viewModel: GoalsViewModel) {
  suspend operator fun invoke() {
    // A failed profile fetch is non-fatal. On success, goals is null when there is no current
    // user, no client or no goals. It runs on the IO dispatcher, so the state is posted.
    viewModel.liveResult.postValue(when (val result = viewModel.repository.fetchUserProfile(false)) {
      is Success -> NotifyGoals((viewModel.session.currentUser()?.client?.goals))
      else -> GoalsFailure((result as Failure).exception, false)
    })
  }

}
