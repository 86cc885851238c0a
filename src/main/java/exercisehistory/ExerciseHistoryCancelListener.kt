/*
 * Cancelling the error dialog closes it and then navigates the fragment up, so backing out also
 * leaves the screen.
 */
package exercisehistory

import android.content.DialogInterface
import app.support.navController
import co.mellalin.client.ui.workouts.exercisehistory.ExerciseHistoryFragment

class ExerciseHistoryCancelListener(
    private val fragment: ExerciseHistoryFragment
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        di.dismiss()
        fragment.navController.navigateUp()
    }
}
