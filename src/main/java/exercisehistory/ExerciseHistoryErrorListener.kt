package exercisehistory

import android.content.DialogInterface
import app.support.navController
import co.mellalin.client.ui.workouts.exercisehistory.ExerciseHistoryFragment

/** OK on the exercise history's error dialog (MultiActionDialogClickListener's former else). */
class ExerciseHistoryErrorListener(private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        val f = target as ExerciseHistoryFragment
        di.dismiss()
        f.navController.navigateUp()
    }
}
