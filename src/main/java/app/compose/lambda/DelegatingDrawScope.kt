/*
 * Forwards every drawing and unit-conversion call to one CanvasDrawScope, and tracks which
 * DrawPathOwner is currently drawing. Each override either forwards to drawScope or reads
 * drawScope's density or drawParams. drawNodeInScope installs a coordinator's density, layout
 * direction, canvas and size in drawScope.drawParams and sets owner. It then calls the owner's
 * draw with this scope and restores all five values, so nested calls unwind to the outer state.
 * drawModifierNodes needs owner to be set: it finds the draw-kind nodes that follow that owner and
 * draws them, or falls back to drawing a coordinator.
 */
package app.compose.lambda

import collection.MutableNodeList
import com.bumptech.glide.d_2
import density.DensityConversions
import drawscope.CanvasDrawScope
import drawscope.DensityScope
import drawscope.DrawCanvas
import drawscope.DrawScope
import drawscope.DrawStyle
import geometry.SizeConversions
import graphics.DrawImage
import graphics.DrawPath
import graphics.DrawRoundRect
import graphics.DrawVertices
import graphics.LayoutCanvas
import graphics.PaintParams
import modifier.LayoutNode
import platform.ComposeHostView
import unit.LayoutDirection

class DelegatingDrawScope : DrawScope, DensityScope {

    /**
     * The node whose draw is in progress; drawNodeInScope sets it and puts back the previous value
     * afterwards, so it is null whenever no draw is running unless set elsewhere.
     */
    var owner: DrawPathOwner? = null
    /**
     * The one instance every call forwards to; drawNodeInScope mutates its drawParams, so
     * forwarded draws target whatever canvas and size are installed at that moment.
     */
    val drawScope = CanvasDrawScope()

    override fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawArc(color, startAngle, sweepAngle, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun drawImage(
        image: DrawImage,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: PaintParams?,
        blendMode: Int,
        filterQuality: Int
    ) {
        drawScope.drawImage(image, srcOffset, srcSize, dstOffset, dstSize, alpha, style, colorFilter, blendMode, filterQuality)
    }

    override fun toSp(dp: Float): Long = drawScope.toSp(dp)

    override fun toDp(value: Int): Float = drawScope.toDp(value)

    override fun toDp(px: Float): Float = drawScope.toDp(px)

    override fun drawRoundRect(
        brush: DrawPath,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawRoundRect(brush, topLeft, size, cornerRadius, alpha, style, colorFilter, blendMode)
    }

    override fun fontScale(): Float = drawScope.fontScale()

    /**
     * Computed directly as density times dp, for example density 2.5 and dp 4 give 10 px.
     */
    override fun toPx(dp: Float): Float = drawScope.density() * dp

    override fun drawContext(): DrawCanvas = drawScope.drawContext

    override fun drawRoundRect(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        style: DrawStyle,
        alpha: Float,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawRoundRect(color, topLeft, size, cornerRadius, style, alpha, colorFilter, blendMode)
    }

    override fun roundToPx(dp: Float): Int = DensityConversions.roundToPx(dp, drawScope)

    /**
     * Draws whatever follows the current owner: each bit-4 node found after it, or the
     * coordinator's content when none is found.
     */
    fun drawModifierNodes() {
        val canvas = drawScope.drawContext.canvas()
        // Throws NullPointerException when owner is null, and the next line throws
        // ClassCastException when owner is not a LayoutNode.
        val ownerNode = owner!!
        val selfNode = ownerNode as LayoutNode

        // Find the first child of kind 4, unless a child of kind 2 comes first
        var first: LayoutNode? = selfNode.node.child
        var current: LayoutNode? = null
        // The walk runs only when the first child's aggregateKindSet has bit 4; otherwise current
        // stays null and the else branch draws the coordinator.
        if (first != null && (first.aggregateKindSet and 4) != 0) {
            while (first != null) {
                if ((first.kindSet and 2) != 0) {
                    break
                }
                if ((first.kindSet and 4) != 0) {
                    current = first
                    break
                }
                first = first.child
            }
        }

        // A non-null current means a bit-4 node was found before any bit-2 node.
        if (current != null) {
            var scratch: MutableNodeList<LayoutNode>? = null
            while (current != null) {
                // An owner is drawn through the host view's shared draw scope at its coordinator's
                // measuredSize; drawNodeInScope there saves and restores that scope's owner and
                // params around the draw.
                if (current is DrawPathOwner) {
                    val node = current
                    val coordinator = d_2.H1(node, 4)
                    val size = SizeConversions.toSize(coordinator.measuredSize)
                    val layoutNode = coordinator.layoutNode
                    (OwnerLookup.requireOwner(layoutNode) as ComposeHostView).getSharedDrawScope()
                        .drawNodeInScope(canvas, size, coordinator, node)
                } else if ((current.kindSet and 4) != 0 && current is NodeDelegator) {
                    // The first match is held in chainRoot; from the second match on, chainRoot
                    // and each later match go into scratch, created with 16 slots on first need.
                    // Example: delegates A(4), B(0), C(4) put A in chainRoot, then C pushes A and
                    // C, giving totalCount 2.
                    var totalCount = 0
                    var child: LayoutNode? = current.delegate
                    var chainRoot: LayoutNode? = null
                    while (child != null) {
                        if ((child.kindSet and 4) != 0) {
                            totalCount++
                            if (totalCount == 1) {
                                chainRoot = child
                            } else {
                                if (scratch == null) scratch = MutableNodeList(arrayOfNulls<LayoutNode>(16))
                                if (chainRoot != null) {
                                    scratch.add(chainRoot)
                                    chainRoot = null
                                }
                                scratch.add(child)
                            }
                        }
                        child = child.child
                    }
                    // With exactly one match it becomes current and the loop restarts, so scratch
                    // is never touched for that chain.
                    if (totalCount == 1) {
                        current = chainRoot
                        continue
                    }
                }
                // Every other case takes its next node from d_2.p(scratch): an owner just drawn, a
                // delegator with zero or several matches, or any other node; scratch may still be
                // null here.
                current = d_2.p(scratch)
            }
        } else {
            // Fallback when no draw node follows; if the coordinator's tail() is this owner's own
            // node, drawing moves to the wrapped coordinator, which must then be non-null or !!
            // throws.
            var coordinator = d_2.H1(ownerNode, 4)
            if (coordinator.tail() === selfNode.node) {
                coordinator = coordinator.wrapped!!
            }
            coordinator.draw(canvas)
        }
    }

    override fun drawPath(
        path: DrawVertices,
        brush: DrawPath,
        alpha: Float,
        style: DrawStyle,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawPath(path, brush, alpha, style, colorFilter, blendMode)
    }

    override fun density(): Float = drawScope.density()

    /**
     * Runs one owner's draw with a coordinator's context installed, saving the previous owner and
     * the four drawParams fields first and writing them back afterwards.
     */
    fun drawNodeInScope(
        canvas: LayoutCanvas,
        size: Long,
        coordinator: NodeCoordinator,
        ownerNode: DrawPathOwner
    ) {
        val prevOwner = owner
        owner = ownerNode
        // Layout direction comes from coordinator.layoutNode.X.
        val layoutDirection = coordinator.layoutNode.X
        val params = drawScope.drawParams
        val prevDensity = params.density
        val prevLayoutDirection = params.layoutDirection
        val prevCanvas = params.canvas
        val prevSize = params.size
        // The coordinator itself is installed as the density source for the length of this draw.
        params.density = coordinator
        params.layoutDirection = layoutDirection
        params.canvas = canvas
        params.size = size
        // save and restore bracket the owner's draw, so any canvas state it changes is undone
        // before the params are put back.
        canvas.save()
        ownerNode.draw(this)
        canvas.restore()
        val restoredParams = drawScope.drawParams
        restoredParams.density = prevDensity
        restoredParams.layoutDirection = prevLayoutDirection
        restoredParams.canvas = prevCanvas
        restoredParams.size = prevSize
        // owner is restored last, so after return the scope reports the outer owner again, which
        // keeps nested calls balanced.
        owner = prevOwner
    }

    override fun center(): Long = drawScope.center()

    override fun size(): Long = drawScope.size()

    override fun drawCircle(
        color: Long,
        radius: Float,
        center: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawCircle(color, radius, center, alpha, style, colorFilter, blendMode)
    }

    override fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawRect(color, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun toSize(dpSize: Long): Long = DensityConversions.toSize(dpSize, drawScope)

    override fun getLayoutDirection(): LayoutDirection = drawScope.drawParams.layoutDirection

    override fun toPx(textUnit: Long): Float = DensityConversions.toPx(textUnit, drawScope)

    override fun drawLine(
        brush: DrawPath,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        alpha: Float,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawLine(brush, start, end, strokeWidth, cap, alpha, colorFilter, blendMode)
    }

    override fun toDpSize(size: Long): Long = DensityConversions.toDpSize(size, drawScope)

    override fun drawRoundRect(
        roundRect: DrawRoundRect,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawRoundRect(roundRect, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun drawImage(
        image: DrawImage,
        topLeft: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawImage(image, topLeft, alpha, style, colorFilter, blendMode)
    }

    override fun toDp(textUnit: Long): Float = DensityConversions.toDp(textUnit, drawScope)

    override fun drawRect(
        brush: DrawPath,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawRect(brush, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun drawLine(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        alpha: Float,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawLine(color, start, end, strokeWidth, cap, alpha, colorFilter, blendMode)
    }

    override fun drawPath(
        path: DrawVertices,
        color: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: PaintParams?,
        blendMode: Int
    ) {
        drawScope.drawPath(path, color, alpha, style, colorFilter, blendMode)
    }
}
