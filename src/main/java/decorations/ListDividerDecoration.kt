/*
 * Reserves space under each row and paints the divider into it: getItemOffsets makes the gap as
 * tall as the divider's intrinsic height, and onDraw draws the divider into that gap from each
 * child's bottom edge.
 */
package decorations

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] below each row of a vertical list but the last; [orientation] is
 * RecyclerView.VERTICAL (1) for such lists.
 */
class ListDividerDecoration(private val divider: Drawable, private val orientation: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 5 items, positions 0 to 3 get the gap, and position 4, the last, gets none.
        if (orientation == RecyclerView.VERTICAL && parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            outRect.bottom = divider.intrinsicHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation != RecyclerView.VERTICAL) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= state.itemCount - 1) continue
            val top = child.bottom
            // The divider spans the list's width inside its left and right padding.
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
