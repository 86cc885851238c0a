/*
 * Serves two buttons of the workout detail screen, chosen by mode. Mode 0 sets mEvents to
 * LoadingState, launches reload() on the state helper's dispatcher and disables the reload button.
 * Any other mode turns the input text into a comment, launches updateComment with it and calls
 * onCommentSubmitted.
 */
package app.workout.detail

import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.WorkoutDetailBinding
import app.workout2.LoadingState
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import kotlinx.coroutines.launch

class ButtonClickListener(
    val fragment: WorkoutDetailFragment,
    val binding: WorkoutDetailBinding,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                with(fragment.detailViewModel) {
                    mEvents.value = LoadingState
                    viewModelScope.launch(stateHelper.dispatcher()) {
                        reload()
                    }
                }
                // Disabled as soon as the reload is launched, so repeated taps cannot start
                // further reloads; nothing in this class enables it again.
                binding.reloadButton.isEnabled = false
            }
            else -> {
                val viewModel = fragment.detailViewModel
                // The text is read and turned into a comment before the coroutine starts, so the
                // update uses this value and not whatever the field holds later.
                val text = binding.commentInput.text.toString()
                val comment = viewModel.addComment(text)
                viewModel.viewModelScope.launch(viewModel.stateHelper.dispatcher()) {
                    viewModel.updateComment(comment)
                }
                fragment.onCommentSubmitted()
            }
        }
    }
}
