/*
 * Holds a row view for an exercise group list. Its companion inflates a standalone title view with
 * the given text and an optional divider.
 */
package app.coach.editworkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEditExerciseGroupBinding
import app.extensions.setVisible
import co.mellalin.client.R

class ExerciseTitleViewHolder(val titleView: View) : RecyclerView.ViewHolder(titleView) {
    /**
     * The binding is created on first access, from the view passed to the constructor.
     */
    val binding by lazy { ItemEditExerciseGroupBinding.bind(titleView) }

    companion object {
        const val TITLE_TYPE = 0

        fun inflateTitleView(context: Context?, title: String?, showDivider: Boolean): View {
            // The view is inflated without a parent, so the caller must attach the returned view
            // itself.
            val view = LayoutInflater.from(context).inflate(R.layout.exercise_title_view, null)
            (view.findViewById<View>(R.id.exerciseTitleTv) as TextView).text = title
            val divider = view.findViewById<View>(R.id.divider)
            divider.setVisible(showDivider)
            return view
        }
    }
}
