/*
 * Adds space to the right of every RecyclerView item, sized by the workout_padding dimension.
 */
package app.ui.listeners

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R

class WorkoutItemDecoration : RecyclerView.ItemDecoration() {

    private val paddingRes: Int = R.dimen.workout_padding

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The size is looked up on every call through getDimensionPixelOffset, which truncates the
        // pixel value to an int.
        outRect.right = view.context.resources.getDimensionPixelOffset(paddingRes)
    }
}
