/*
 * Picks the outline, ripple background and divider visibility for a row of a grouped list from
 * where the row sits in its group. getPosition turns a list index into a GroupPosition using the
 * two caller-supplied predicates. applyBackground applies that position's choices to whichever of
 * the three views are non-null. The drawable ids and outline providers are created once per
 * instance and reused for every row.
 */
package app.ui.grouped

import android.content.Context
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.applyOutlineProvider
import app.extensions.setVisible
import co.mellalin.client.R

class GroupedListBackgrounds(
    context: Context,
    private val isFirstInGroup: (Int) -> Boolean,
    private val isLastInGroup: (Int) -> Boolean
) {
    private val roundedTopBackground = R.drawable.bg_rounded_top_ripple
    private val roundedBottomBackground = R.drawable.bg_rounded_bottom_ripple
    private val roundedBackground = R.drawable.bg_rounded_ripple
    private val unroundedBackground = R.drawable.bg_unrounded_ripple

    /**
     * Read once at construction, so the value does not follow later resource changes unless a new
     * instance is made.
     */
    private val viewSpace = context.resources.getDimensionPixelOffset(R.dimen.grouped_list_no_clip_size)

    /**
     * The two arguments differ by edge: top rows get viewSpace only in the first slot, bottom rows
     * only in the second, and single rows in both.
     */
    private val topOutline = SpaceAroundLeft(viewSpace, 0)
    private val bottomOutline = SpaceAroundLeft(0, viewSpace)
    private val singleOutline = SpaceAroundLeft(viewSpace, viewSpace)
    private val middleOutline: ViewOutlineProvider = ViewOutlineProvider.BOUNDS

    fun applyBackground(
        position: GroupPosition,
        layout: ConstraintLayout?,
        background: View?,
        line: View?
    ) {
        // Returning here means a non-null layout keeps its old outline whenever both background
        // and line are null.
        if (background == null && line == null) return

        val outline: ViewOutlineProvider
        val bgRes: Int
        val drawLine: Boolean

        // The divider is shown for Top and Middle and hidden for Bottom and Single, so it appears
        // only on rows that have another row below them in the same group.
        when (position) {
            GroupPosition.Top -> {
                outline = topOutline
                bgRes = roundedTopBackground
                drawLine = true
            }
            GroupPosition.Bottom -> {
                outline = bottomOutline
                bgRes = roundedBottomBackground
                drawLine = false
            }
            GroupPosition.Single -> {
                outline = singleOutline
                bgRes = roundedBackground
                drawLine = false
            }
            GroupPosition.Middle -> {
                outline = middleOutline
                bgRes = unroundedBackground
                drawLine = true
            }
        }

        if (layout != null) {
            layout.applyOutlineProvider(outline)
        }

        if (background != null) {
            background.setBackgroundResource(bgRes)
        }

        if (line != null) {
            line.setVisible(drawLine)
        }
    }

    /**
     * Example: if index 3 is both first and last in its group it gives Single, first only gives
     * Top, last only gives Bottom, and neither gives Middle.
     */
    fun getPosition(index: Int): GroupPosition {
        val isFirst = isFirstInGroup(index)
        val isLast = isLastInGroup(index)

        return when {
            isFirst && isLast -> GroupPosition.Single
            isFirst -> GroupPosition.Top
            isLast -> GroupPosition.Bottom
            !isFirst && !isLast -> GroupPosition.Middle
            else -> throw IllegalStateException("Shouldn't ever get here.")
        }
    }
}
