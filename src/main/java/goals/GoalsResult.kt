package goals

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The goals screen's state: loading, the client's goals, or a failure. */
sealed class GoalsResult

/** Nothing loaded yet. */
object LoadingGoals : GoalsResult()

/** Each state in a new LiveData that holds it. */
internal object GoalsState : (GoalsResult) -> LiveData<GoalsResult> {
    override fun invoke(state: GoalsResult): LiveData<GoalsResult> = MutableLiveData(state)
}
