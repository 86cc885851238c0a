/*
 * Holds a row with an update results button that passes the bound ExerciseItem to resultsListener.
 */
package app.workout.viewholder

import android.view.ViewGroup
import app.workout2.ExerciseItem
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCSecondaryButton
import views.ViewUtils

class ResultsButtonViewHolder(
        parent: ViewGroup,
        resultsListener: (ExerciseItem) -> Unit
) : BaseViewHolder(ViewUtils.inflate(parent, R.layout.item_workout_item_results_button)) {
    /**
     * Assigned on bind and read on each click; while it is null the click is ignored.
     */
    var results: ExerciseItem? = null

    val updateResultsButton: TCSecondaryButton = itemView.findViewById(R.id.updateResultsButton)

    init {
        updateResultsButton.setOnClickListener {
            results?.let(resultsListener)
        }
    }

    companion object {
        const val UNSET = 0
    }
}
