/*
 * Adds spacing around each RecyclerView item, picked by kind. Kind 0 sets only the right offset,
 * to workout_padding. Any other kind sets only the bottom offset, to
 * workout_vertical_spacing_large. The other sides of outRect are not touched.
 */
package ui.workout

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R

class WorkoutItemDecoration(val kind: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (kind) {
            0 -> {
                outRect.right = view.context.resources.getDimensionPixelOffset(R.dimen.workout_padding)
            }
            else -> {
                val resources = view.context.resources
                outRect.bottom = resources.getDimensionPixelOffset(R.dimen.workout_vertical_spacing_large)
            }
        }
    }
}
