/*
 * Expands a BottomSheetDialog to full height as soon as it is shown, instead of leaving it at its
 * default height. As the dialog's show listener, onShow casts the dialog, finds the sheet
 * container by the Material design_bottom_sheet id, and sets that container's BottomSheetBehavior
 * state to expanded. Every sheetType value, 0, 1 or any other, runs these same steps.
 */
package app.coach.ui

import android.content.DialogInterface
import android.widget.FrameLayout
import co.mellalin.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class BottomSheetExpandListener(
    private val sheetType: Int,
) : DialogInterface.OnShowListener {
    // 0: date range calendar sheet, 1: edit workout date sheet, otherwise: habit tracker date sheet
    override fun onShow(dialogInterface: DialogInterface?) {
        when (sheetType) {
            0 -> {
                // The cast fails with an exception if this listener is attached to any dialog
                // other than a BottomSheetDialog, or if onShow receives null.
                val d = dialogInterface as BottomSheetDialog
                val bottomSheetInternal: FrameLayout? = d.findViewById(R.id.design_bottom_sheet)
                // If the container is not found, nothing happens and the sheet keeps its default
                // state.
                bottomSheetInternal?.let { sheet ->
                    BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            1 -> {
                val d = dialogInterface as BottomSheetDialog
                val bottomSheetInternal: FrameLayout? = d.findViewById(R.id.design_bottom_sheet)
                bottomSheetInternal?.let { sheet ->
                    BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            else -> {
                val d = dialogInterface as BottomSheetDialog
                val bottomSheetInternal: FrameLayout? = d.findViewById(R.id.design_bottom_sheet)
                bottomSheetInternal?.let { sheet ->
                    BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
