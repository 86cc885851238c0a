package equipment.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.login.state.EquipmentLoadingState
import app.login.state.login
import app.util.hideKeyboard
import co.mellalin.client.databinding.FragmentEquipmentBinding
import co.mellalin.client.ui.equipment.EquipmentFragment
import kotlinx.coroutines.launch

/** Saves the typed equipment to the client (ClickDispatcher kind 12). */
class EquipmentSaveClickListener(
    private val fragment: EquipmentFragment,
    private val binding: FragmentEquipmentBinding,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        val name = binding.equipmentText.text.toString()
        // Only the equipment field changes; every other client field is copied from the
        // view model's current client, which the load has set.
        val updatedClient = viewModel.client?.copy(equipment = name) ?: return
        viewModel.state.value = EquipmentLoadingState
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            viewModel.login(updatedClient)
        }
        v.hideKeyboard()
    }
}
