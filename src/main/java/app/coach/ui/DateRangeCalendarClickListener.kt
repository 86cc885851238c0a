/*
 * Handles the buttons of the date-range sheet, with the action chosen by actionIndex. Index 0
 * closes the sheet and leaves the selection unchanged. Any other value saves the fragment's
 * selected range to the WorkoutsViewModel, publishes it on loadingState, and then closes the
 * sheet.
 */
package app.coach.ui

import android.view.View
import app.workouts2.DateSelectionUpdate
import app.workouts2.WorkoutsViewModel
import co.mellalin.client.ui.coach.clients.DateRangeCalendarBottomSheetFragment

class DateRangeCalendarClickListener(
    private val fragment: DateRangeCalendarBottomSheetFragment,
    private val actionIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionIndex) {
            0 -> { fragment.dismiss() }
            else -> run {
                val wv = fragment.viewModel as WorkoutsViewModel
                val range = fragment.selectedRange
                // A single chosen day is saved as a one-day range: start 5 March with no end
                // becomes 5–5 March. This changes the fragment's range object itself.
                if (range.endDate == null) {
                    range.endDate = range.startDate
                }
                // dateSelection is set before the update is published, so observers that read it
                // back see the new range.
                wv.dateSelection = range
                wv.loadingState.setValue(DateSelectionUpdate(range))
                fragment.dismiss()
            }
        }
    }
}
