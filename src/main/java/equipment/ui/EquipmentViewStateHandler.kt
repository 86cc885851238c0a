package equipment.ui

import android.text.method.LinkMovementMethod
import app.layoututil.setVisible
import app.login.state.EquipmentLoadingState
import app.login.state.EquipmentViewState
import app.login.state.Failure
import app.login.state.Success
import co.mellalin.client.R
import co.mellalin.client.ui.equipment.EquipmentFragment
import kotlin.jvm.internal.k_2
import profile.EditProfileTextWatcher

/**
 * Applies each equipment view state to the fragment's binding.
 */
class EquipmentViewStateHandler(
    private val receiver: EquipmentFragment,
) : Function1<EquipmentViewState, Unit> {
    override fun invoke(state: EquipmentViewState) {

        when (state) {

            is Success -> {
                // Stored before the field is filled so the text shown and currentQuery hold the
                // same value.
                receiver.currentQuery = state.equipment
                // The confirmation is posted only when the state reports an update, not on every
                // successful load.
                if (state.equipmentUpdated) {
                    receiver.hostViewModel.value.post(
                        receiver.getString(R.string.equipment_updated), false
                    )
                }
                with(receiver.binding) {
                        equipmentText.setText(receiver.currentQuery)
                        // Disabled because the field now matches the stored value.
                        equipmentUpdateButton.isEnabled = false
                        k_2.f(equipmentTextInputLayout)
                        equipmentText.addTextChangedListener(
                            EditProfileTextWatcher(2, this, receiver)
                        )

                        equipmentContainer.setVisible(true)
                        loadingContainer.root.setVisible(false)
                        equipmentText.movementMethod = LinkMovementMethod.getInstance()
                }

            }

            is Failure -> k_2.v1(receiver, state.throwable, state.fatal, 0, 0, null, 60)

            // Loading hides the form and shows the loading view, which is the reverse of Success.
            EquipmentLoadingState -> {

                with(receiver.binding) {

                    equipmentContainer.setVisible(false)
                    loadingContainer.root.setVisible(true)
                }
            }
        }
    }
}
