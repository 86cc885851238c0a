package goals

import app.result.Failure
import app.result.Success

internal class LoadGoalsFlow(private val viewModel: GoalsViewModel) {
  suspend operator fun invoke() {
    // A failed profile fetch is non-fatal. On success, goals is null when there is no current
    // user, no client or no goals.
    viewModel.liveResult.value = when (val result = viewModel.repository.fetchUserProfile(false)) {
      is Success -> NotifyGoals((viewModel.session.currentUser()?.client?.goals))
      is Failure -> GoalsFailure(result.exception, false)
    }
  }

}
