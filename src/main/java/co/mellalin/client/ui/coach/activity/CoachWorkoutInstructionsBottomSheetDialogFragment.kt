/*
 * Shows a workout's title and instructions as a bottom sheet, both taken from navigation
 * arguments. The close button dismisses it. The instructions scroll inside their own view and
 * offer a long-press Copy action.
 */
package co.mellalin.client.ui.coach.activity

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import co.mellalin.client.R
import app.coach4.CoachWorkoutInstructionsBindingInflater
import app.coach4.CoachWorkoutInstructionsBottomSheetDialogFragmentArgs
import app.layoututil.setPopupMenu
import co.mellalin.client.databinding.BottomSheetCoachWorkoutInstructionsBinding
import extensions.addStringToClipboard
import app.binding2.BaseViewBindingFragment
import app.widget.PopupMenuItem

class CoachWorkoutInstructionsBottomSheetDialogFragment :
    BaseViewBindingFragment<BottomSheetCoachWorkoutInstructionsBinding>(CoachWorkoutInstructionsBindingInflater) {

    private val navArgs by navArgs<CoachWorkoutInstructionsBottomSheetDialogFragmentArgs>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the rounded
        // bottom-sheet look to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.RoundedCornerBottomSheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {

            closeButton.setOnClickListener {
                dismiss()
            }
            titleText.setText(navArgs.title)
            bodyText.apply {
                setText(navArgs.instructions)
                // Makes long instructions scroll inside the text view instead of stretching the
                // sheet.
                movementMethod = ScrollingMovementMethod()
                // Long-press menu offering a single Copy action that writes to the clipboard.
                setPopupMenu(
                    listOf(
                        PopupMenuItem(R.id.copy, R.string.copy) {
                            // Reads the text when Copy is tapped, so it copies whatever the view
                            // shows at that moment.
                            text.toString().also { copiedText ->
                                requireContext().addStringToClipboard(
                                    copiedText
                                )
                            }
                        }
                    )
                )
            }
        }

    }
}
