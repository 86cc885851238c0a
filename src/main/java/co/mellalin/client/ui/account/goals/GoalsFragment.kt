package co.mellalin.client.ui.account.goals

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.coach.BaseToolbarFragment
import binding.GoalsFragmentBinding
import extensions.enableCoachMenu
import extensions.observe
import goals.GoalsViewModel
import goals.LoadingGoals
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class GoalsFragment : BaseToolbarFragment<GoalsFragmentBinding>(GoalsFragmentBinding::inflate) {

	private val viewModel: GoalsViewModel by viewModel()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		enableCoachMenu()

		// The whole state goes to the layout, which decides what to show for loading and loaded
		// goals.
		observe(viewModel.state) { state -> binding().viewState = state }

		with(viewModel) {
			// Each view creation resets to LoadingGoals and refetches on the IO dispatcher.
			mutableState.value = LoadingGoals
			viewModelScope.launch(dispatchers.io()) { loadGoals() }
		}
	}
}
