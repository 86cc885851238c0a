/*
 * Renders each goals result onto the fragment's binding by switching among three sections:
 * loading, empty and goals. Loading and notify results leave exactly one section visible. A
 * failure leaves the views as they are and passes the throwable and fatal flag to showError. The
 * handler reads receiver.binding on each call, so by then the fragment's binding must be a
 * FragmentGoalsBinding, or the cast fails.
 */
package goals2

import android.widget.TextView

import goals.GoalsFailure
import goals.GoalsResult
import goals.LoadingGoals
import goals.NotifyGoals
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentGoalsBinding
import co.mellalin.client.ui.account.goals.GoalsFragment

import views.setVisible
import extensions.showError

class GoalsViewStateHandler(private val receiver: GoalsFragment) : (GoalsResult) -> Unit {
    override fun invoke(viewState: GoalsResult) {
        when (viewState) {
            is LoadingGoals -> {
                val binding = receiver.binding as FragmentGoalsBinding
                binding.loadingContainerBinding.root.setVisible(true)
                val text = receiver.getString(R.string.goals_loading_text)
                (binding.loadingContainerBinding.content as TextView).text = text
                binding.emptyViewBinding.root.setVisible(false)
                binding.goalsView.setVisible(false)
            }
            is NotifyGoals -> {
                // Null, empty and whitespace-only goals all count as missing. For goals = "  " the
                // empty view is shown, with goals_empty_text in its initialsText.
                if (viewState.goals.isNullOrBlank()) {
                    val binding = receiver.binding as FragmentGoalsBinding
                    binding.loadingContainerBinding.root.setVisible(false)
                    binding.emptyViewBinding.root.setVisible(true)
                    binding.goalsView.setVisible(false)
                    val text = receiver.getString(R.string.goals_empty_text)
                    binding.emptyViewBinding.initialsText.text = text
                }
                else {
                    val binding = receiver.binding as FragmentGoalsBinding
                    binding.loadingContainerBinding.root.setVisible(false)
                    binding.emptyViewBinding.root.setVisible(false)
                    binding.goalsView.setVisible(true)
                    // Any other value is shown exactly as received.
                    binding.goalsText.text = viewState.goals
                }
            }
            is GoalsFailure -> {
                receiver.showError(viewState.throwable, viewState.fatal)
            }
        }
    }
}
