/*
 * Shows a bottom sheet with the title and instructions passed through navigation arguments.
 * onCreate applies a rounded-corner style, and onViewCreated binds the text, a close button that
 * dismisses the sheet, and a copy action for accessibility services.
 */
package co.mellalin.client.ui.activity

import accessibility.AccessibilityAction
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.navigation.fragment.navArgs
import base.BaseBindingBottomSheetFragment
import co.mellalin.client.R
import co.mellalin.client.databinding.BottomSheetCoachWorkoutInstructionsBinding
import extensions.addAccessibilityActions
import workout.CopyTextAction
import workout.InstructionsArgs

/**
 * A bottom sheet dialog fragment that shows a coach workout's instructions.
 */
class CoachWorkoutInstructionsBottomSheetDialogFragment :
    BaseBindingBottomSheetFragment<BottomSheetCoachWorkoutInstructionsBinding>(BottomSheetCoachWorkoutInstructionsBinding::inflate) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val navArgs by navArgs<InstructionsArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built. Flag 0 matches
        // DialogFragment.STYLE_NORMAL.
        setStyle(DEFAULT_FLAG, R.style.RoundedCornerBottomSheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            ivCoachWorkoutInstructionsClose.setOnClickListener {
                dismiss()
            }

            tvCoachWorkoutInstructionsTitle.text = navArgs.title
            tvCoachWorkoutInstructions.apply {
                text = navArgs.instructions
                // Long instructions then scroll inside the TextView itself rather than being cut
                // off.
                movementMethod = ScrollingMovementMethod()

                // Adds a Copy action, labelled with R.string.copy, to the instructions view. It is
                // handled by CopyTextAction with this text view and this fragment.
                addAccessibilityActions(
                    listOf(
                        AccessibilityAction(
                            R.id.copy,
                            labelResId = R.string.copy,
                            block = CopyTextAction(
                                textView = this,
                                fragment = this@CoachWorkoutInstructionsBottomSheetDialogFragment
                            )
                        )
                    )
                )
            }
        }
    }
}
