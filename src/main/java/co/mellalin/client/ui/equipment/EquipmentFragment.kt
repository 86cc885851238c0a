/*
 * Sets up the equipment screen when its view is created: it hides the keyboard, routes each
 * uiState emission from the LoginViewModel to an EquipmentViewStateHandler, sets the loading text
 * and attaches the save click listener. Only after that does it launch loadClient, so the observer
 * is already in place when loading starts.
 */
package co.mellalin.client.ui.equipment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.coach.BaseToolbarFragment
import app.login.state.LoginViewModel
import app.login.state.loadClient
import app.util.hideKeyboard
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentEquipmentBinding
import equipment.ui.EquipmentBindingInflater
import equipment.ui.EquipmentSaveClickListener
import equipment.ui.EquipmentViewStateHandler
import extensions.observeLiveData
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class EquipmentFragment : BaseToolbarFragment<FragmentEquipmentBinding>(EquipmentBindingInflater) {
    /**
     * Koin creates this view model lazily on first access, scoped to this fragment.
     */
    val viewModel: LoginViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboard()
        val stateHandler = EquipmentViewStateHandler(this)
        // Passing viewLifecycleOwner ties the observation to the view's lifecycle rather than the
        // fragment's, which can outlive its view.
        observeLiveData(viewLifecycleOwner, viewModel.uiState) {
            stateHandler(it)
        }
        (binding.loadingContainer.content as TextView).text =
            getString(R.string.equipment_loading_text)
        binding.equipmentUpdateButton.setOnClickListener(EquipmentSaveClickListener(this, binding))
        // Load the equipment on the view model's own scope and dispatcher
        val equipmentViewModel = viewModel
        // viewModelScope keeps the load running if the view is destroyed and cancels it only when
        // the view model is cleared.
        equipmentViewModel.viewModelScope.launch(equipmentViewModel.dispatchers.io()) {
            equipmentViewModel.loadClient()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    var currentQuery = ""
}
