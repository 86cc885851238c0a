/*
 * Handles button clicks on the progress pictures screen, choosing its action from the type fixed
 * at construction. Add actions log an analytics event and navigate to the add-picture screen. The
 * delete action asks the fragment for the selected date and shows a menu whose confirmation calls
 * deleteSession.
 */
package app.progress2

import android.view.View
import androidx.navigation.fragment.findNavController
import app.support.navigateSafe
import co.mellalin.client.R
import extensions.showDeleteMenu
import co.mellalin.client.ui.progress.ProgressPicsFragment

/**
 * Click handling for the progress pictures screen:
 * 0 adds a new set, 1 opens the delete menu of the selected set, any other value adds the first set.
 */
class ProgressPicsClickListener(val fragment: ProgressPicsFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment.analytics.logProgressPicsEvent(null, "addNewSet")
                fragment.findNavController().navigateSafe(
                    R.id.action_progressPicsFragment_to_addProgressPictureFragment
                )
            }

            1 -> {
                // Read at click time, before the menu opens, so the session deleted is the one
                // that was selected when the button was pressed, even if the selection changes
                // while the menu is shown.
                val session = fragment.getSelectedDate()
                // Requires a non-null view, which is passed to the menu; a null view throws here.
                fragment.showDeleteMenu(
                    view!!,
                    R.string.progress_picture_menu_delete_set_text,
                    R.string.progress_picture_alert_dialog_description
                ) { fragment.deleteSession(session) }
            }

            else -> {
                fragment.analytics.logProgressPicsEvent(null, "addFirstSet")
                fragment.findNavController().navigateSafe(
                    R.id.action_progressPicsFragment_to_addProgressPictureFragment
                )
            }
        }
    }
}
