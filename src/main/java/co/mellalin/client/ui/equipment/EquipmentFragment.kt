package co.mellalin.client.ui.equipment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.coach.ActionViewModel
import app.coach.BaseToolbarFragment
import base.DismissedEvent
import app.binding.ExerciseEditBinding
import co.mellalin.client.R
import equipment.ui.EquipmentBindingInflater
import equipment.ui.EquipmentViewStateHandler
import equipmentdata.EquipmentViewModel
import extensions.observe
import kotlin.jvm.internal.k_2
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import scopes.launchScope

class EquipmentFragment : BaseToolbarFragment(EquipmentBindingInflater) {

    /**
     * Scoped to the parent fragment, so this shares the parent's ActionViewModel instance and the
     * events sent here reach the parent.
     */
    private val hostViewModel: ActionViewModel by viewModel(null, { requireParentFragment() })
    private val viewModel: EquipmentViewModel by viewModel()


    override fun onDestroyView() {
        super.onDestroyView()

        // Runs on every view teardown. trySend is used because onDestroyView cannot suspend.
        hostViewModel.events.trySend(DismissedEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        k_2.N0(this)

        val stateHandler = EquipmentViewStateHandler(this)
        // One handler per view; every uiState emission is passed to it in order.
        observe(this, viewModel.uiState) {
            stateHandler.handleState(it)
        }

        ((getBinding() as ExerciseEditBinding).headerBinding.infoTextView as TextView).text =
            getString(R.string.equipment_loading_text)

        (getBinding() as ExerciseEditBinding).saveButton.setOnClickListener {

        }

        // Load the equipment on the view model's own scope and dispatcher
        val equipmentViewModel = viewModel
        equipmentViewModel.launchScope().launch(equipmentViewModel.dispatchers.io()) {
            equipmentViewModel.loadEquipment()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    private var currentQuery = ""
}
