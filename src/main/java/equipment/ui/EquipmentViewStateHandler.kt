/*
 * Renders each equipment view state onto the fragment's binding. A success stores the text, fills
 * the field, disables the update button and swaps from the loading view to the content. The
 * loading state shows the spinner instead. A failure is passed to the fragment's error display.
 * The text watcher is kept between calls so each success replaces it rather than adding another.
 */
package equipment.ui

import android.text.method.LinkMovementMethod
import app.layoututil.setVisible
import app.login.state.EquipmentLoadingState
import app.login.state.EquipmentViewState
import app.login.state.Failure
import app.login.state.Success
import co.mellalin.client.R
import co.mellalin.client.ui.equipment.EquipmentFragment
import extensions.applyThemeColors
import extensions.showError
import equipment.ui.EquipmentTextWatcher
import snackbar.SnackBarType
import snackbar.TransientSnackBar

class EquipmentViewStateHandler(
    private val receiver: EquipmentFragment,
) : Function1<EquipmentViewState, Unit> {
    /**
     * The watcher from the previous success. It is removed before a new one is attached, so only
     * one listens at a time.
     */
    private var textWatcher: EquipmentTextWatcher? = null

    override fun invoke(state: EquipmentViewState) {

        when (state) {

            is Success -> {
                // `currentQuery` is set first because the text field is then filled from it.
                receiver.currentQuery = state.equipment
                // The snackbar shows only when the state marks the equipment as just updated, not
                // on a plain load.
                if (state.equipmentUpdated) {
                    TransientSnackBar(
                        receiver.requireActivity(), receiver.getString(R.string.equipment_updated),
                        SnackBarType.Connected, TransientSnackBar.LENGTH_SHORT
                    ).show()
                }
                with(receiver.binding) {
                        equipmentText.setText(receiver.currentQuery)
                        // The button starts disabled after every success, even though the text was
                        // just refreshed.
                        equipmentUpdateButton.isEnabled = false
                        equipmentTextInputLayout.applyThemeColors()
                        // This runs after `setText`, so a watcher left over from the previous
                        // success is still attached when the text changes.
                        textWatcher?.let { equipmentText.removeTextChangedListener(it) }
                        equipmentText.addTextChangedListener(
                            EquipmentTextWatcher(this, receiver).also { textWatcher = it }
                        )

                        // Shows the content and hides the loading view. The loading state does the
                        // reverse.
                        equipmentContainer.setVisible(true)
                        loadingContainer.root.setVisible(false)
                        equipmentText.movementMethod = LinkMovementMethod.getInstance()
                }

            }

            is Failure -> receiver.showError(state.throwable, state.fatal)

            EquipmentLoadingState -> {

                with(receiver.binding) {

                    equipmentContainer.setVisible(false)
                    loadingContainer.root.setVisible(true)
                }
            }
        }
    }
}
