/*
 * Computes a two-element distance array for a RecyclerView target view, with one entry per axis.
 * Each axis keeps its own lazily created v0_2, which is rebuilt whenever its a differs from the
 * layout manager passed in.
 */
package app.calendar.day

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.v0_2
import androidx.recyclerview.widget.y0_2

class DaySnapHelper : y0_2() {

    private lateinit var verticalHelper: v0_2
    private lateinit var horizontalHelper: v0_2

    override fun b(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        // Index 0 holds the horizontal distance and index 1 the vertical. An axis the layout
        // manager cannot scroll stays 0.
        val out = IntArray(2)
        out[0] = if (layoutManager.canScrollHorizontally()) {
            // Recreate the helper when missing or bound to another layout manager
            if (!::horizontalHelper.isInitialized || horizontalHelper.a != layoutManager) {
                horizontalHelper = v0_2(layoutManager, 0)
            }
            distanceDifference(targetView, horizontalHelper)
        } else {
            0
        }
        out[1] = if (layoutManager.canScrollVertically()) {
            if (!::verticalHelper.isInitialized || verticalHelper.a != layoutManager) {
                verticalHelper = v0_2(layoutManager, 1)
            }
            distanceDifference(targetView, verticalHelper)
        } else {
            0
        }
        return out
    }

    /**
     * The result is helper.d(view) minus helper.h(). Example: 250 minus 40 gives 210.
     */
    private fun distanceDifference(view: View?, helper: v0_2): Int =
        helper.d(view).minus(helper.h())
}
