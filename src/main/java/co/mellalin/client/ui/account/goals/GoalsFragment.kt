/*
 * Shows goals. On view creation it enables the coach menu, subscribes a handler to the view
 * model's state, marks the result as loading, then starts the goal load on the view model's IO
 * dispatcher.
 */
package co.mellalin.client.ui.account.goals

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.coach.BaseToolbarFragment
import co.mellalin.client.databinding.FragmentGoalsBinding
import extensions.enableCoachMenu
import extensions.observeLiveData
import goals.GoalsViewModel
import goals.LoadGoalsFlow
import goals.LoadingGoals
import goals2.GoalsFragmentBindingInflater
import goals2.GoalsViewStateHandler
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class GoalsFragment : BaseToolbarFragment<FragmentGoalsBinding>(GoalsFragmentBindingInflater) {

	private val viewModel: GoalsViewModel by viewModel()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		enableCoachMenu()

		// The handler decides what to show for loading and loaded goals.
		observeLiveData(viewLifecycleOwner, viewModel.state, GoalsViewStateHandler(this))

		with(viewModel) {
			// Set on the main thread before the launch, so each new view starts from loading even
			// if the view model still holds an earlier result.
			liveResult.value = LoadingGoals
			viewModelScope.launch(dispatchers.io()) { LoadGoalsFlow(this@with)() }
		}
	}
}
