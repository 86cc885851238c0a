/*
 * Holds up to thirty one-argument callbacks in a single class: the constructor stores an integer
 * selector and three untyped captured values, and `invoke` uses the selector to cast the argument
 * and route it to a typed helper. Several helpers serve more than one selector and switch on
 * `kind` again inside, so a selector's meaning depends on both switches. The captures are cast
 * only where they are used, so the types a caller stores must match the ones its selector's branch
 * expects. The bodies cover scroll handling, drawing and layer properties, text editing and
 * history, drag-and-drop traversal, channel teardown, observer rewiring and navigation.
 */
package app.ui

import app.compose.lambda.b2_2
import app.compose.lambda.c2_2
import android.view.View
import androidx.fragment.app.f0_2
import androidx.lifecycle.d2_2
import androidx.lifecycle.e0_2
import androidx.lifecycle.n0
import androidx.lifecycle.o0
import ao.t1_2
import b0.a1_2
import b0.b1_2
import b0.e1_2
import b0.f1_2
import b0.z0_2
import b2.x_2
import app.ui.c_2
import app.ui.i_2
import co.mellalin.client.ui.messages.GroupMessagesFragment
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.upload.Upload
import d0.p0_2
import d0.w_2
import f2.q_2
import gq.a0_2
import gq.h1_2
import app.compose.d0_2
import i0.q0_2
import i0.q1_2
import i0.u0_2
import io.sentry.f3_2
import io.sentry.r1_2
import iq.o_2
import k0.r0_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import app.ui.content.g0_2
import app.ui.content.v1_2
import app.ui.content.w1_2
import l1.c0_2
import l1.s0_2
import l1.y0_2
import n2.h0_2
import n2.n_2
import r0.d3_2
import r0.m2_2
import r0.n2_2
import t0.d1_2
import t0.j0_2
import t0.k0_2
import t0.k3_2
import v.m0_2
import y.s1_2
import y.s_2
import y1.l0_2
import y1.w0_2
import y1.x0_2
import java.util.concurrent.CancellationException

// Several lambda bodies share this class; `kind` selects which body runs.
class DispatchLambda : Lambda<Any?>, (Any?) -> Any?
{
    /**
     * Selects the body. The values 0 through 28 are matched explicitly. Every other value,
     * including negatives and anything above 29, falls through to the upload handler.
     */
    @JvmField val kind: Int
    /**
     * The three captures have no fixed meaning. Each branch casts them to its own types, and a
     * mismatch surfaces as a ClassCastException on first use rather than at construction.
     */
    @JvmField val capture1: Any?
    @JvmField val capture2: Any?
    @JvmField val capture3: Any?

    constructor(capture1: Any?, capture2: Any?, capture3: Any?, kind: Int) : super(1)
    {
        this.kind = kind
        this.capture1 = capture1
        this.capture2 = capture2
        this.capture3 = capture3
    }

    /**
     * Casts the argument to the type the selected body expects and forwards it. Bodies that return
     * nothing are followed by `Unit`, so the result is either a helper's value or `Unit`.
     */
    override fun invoke(param1: Any?): Any?
    {
        return when (kind)
        {
            // Selectors 0, 1, 19 and 26 share the `k0_2` overload, which switches on `kind` again
            // to pick the body.
            0 -> invoke(param1 as k0_2)
            1 -> invoke(param1 as k0_2)
            // Selectors 2 and 17 share the layer overload; 12 and 22 share the `n1.h_2` overload.
            2 -> { invoke(param1 as c0_2); Unit }
            3 -> invoke3(param1 as m0_2)
            // Selectors 4 and 18 share `applyScroll`, and a numeric argument of any boxed type is
            // accepted through `toFloat`.
            4 -> { applyScroll((param1 as Number).toFloat()); Unit }
            // Selectors 5 to 9 and 15 share `draw`.
            5 -> { draw(param1 as w0_2); Unit }
            6 -> { draw(param1 as w0_2); Unit }
            7 -> { draw(param1 as w0_2); Unit }
            8 -> { draw(param1 as w0_2); Unit }
            9 -> { draw(param1 as w0_2); Unit }
            10 -> invoke10((param1 as Number).toInt())
            11 -> invoke11(param1 as n2.z_2)
            12 -> { invoke(param1 as n1.h_2); Unit }
            13 -> invoke13(param1 as List<Any?>)
            14 -> invoke14(param1 as r0_2)
            15 -> { draw(param1 as w0_2); Unit }
            16 -> invoke16(param1 as f2.u_2)
            17 -> { invoke(param1 as c0_2); Unit }
            18 -> { applyScroll((param1 as Number).toFloat()); Unit }
            19 -> invoke(param1 as k0_2)
            20 -> invoke20(param1 as h1.f_2)
            21 -> invoke21(param1 as c2_2)
            22 -> { invoke(param1 as n1.h_2); Unit }
            23 -> invoke23(param1 as Throwable)
            24 -> invoke24(param1)
            25 -> invoke25(param1 as y6.o_2)
            26 -> invoke(param1 as k0_2)
            27 -> invoke27(param1 as o0?)
            28 -> invoke28(param1 as d7.a0_2)
            else -> invoke29(param1 as Upload)
        }
    }

    /**
     * Selector 4 consumes a scroll delta and cancels through the third capture when it is not
     * fully consumed. Every other selector that reaches here, which in practice is 18, starts work
     * through `t1_2.L` instead.
     */
    fun applyScroll(delta: Float)
    {
        when (kind)
        {
            4 ->
            {
                val scroll = capture1 as s_2
                val newOffset = capture2 as s1_2
                val job = capture3 as h1_2
                // The delta is flipped before it is handed to `a` and flipped back on the result.
                // For example, delta 10 with `U` false passes -10, and a return of -4 gives
                // consumed 4.
                val direction = if (scroll.U) 1f else -1f
                val consumed = newOffset.a(delta * direction) * direction
                // Only a partial consumption triggers cancellation. In the example above, 4 < 10
                // cancels, while a return of -10 giving 10 does not.
                if (abs(consumed) < abs(delta))
                {
                    // The cause is explicitly set to null before the exception is passed to `f` on
                    // the third capture.
                    val error = CancellationException("Scroll animation cancelled because scroll was not consumed ($consumed < $delta)")
                    error.initCause(null)
                    job.f(error)
                }
            }
            else ->
            {
                val state = capture2 as d3_2
                // Builds an `n2_2` from the state and the delta, passes it to `t1_2.L` together
                // with the first capture, then calls `l0` on the result with an `m2_2` holding the
                // same state and the third capture.
                t1_2.L(capture1 as a0_2, null, null, n2_2(state, delta, null), 3)
                    .l0(m2_2(1, state, capture3 as () -> Any?))
            }
        }
    }

    /**
     * Places measured content into the draw scope according to `kind`. Selector 15 takes the final
     * branch.
     */
    fun draw(drawScope: w0_2)
    {
        when (kind)
        {
            5 ->
            {
                val indicator = capture1 as z0_2
                val primary = capture2 as x0_2
                val density = capture3 as l0_2
                // The `U` flag picks between `g`, which receives the draw scope, and `c`, which
                // does not and passes 0f as its last argument. Both are given `S` and `T`
                // converted through the third capture's `Z`.
                if (indicator.U) w0_2.g(drawScope, primary, density.Z(indicator.S), density.Z(indicator.T))
                else w0_2.c(primary, density.Z(indicator.S), density.Z(indicator.T), 0f)
            }
            6 ->
            {
                val edge = capture1 as a1_2
                // The returned value packs two ints into one long. The high 32 bits become the
                // first coordinate: for example, 0x0000000500000007 shifted right by 32 gives 5.
                // `t2.k_2.c` derives the second coordinate from the same long.
                val packed = (edge.S.invoke(capture2 as l0_2) as t2.k_2).a
                val placeable = capture3 as x0_2
                // Flag `T` selects `h`, or else `k` with a null argument and 12.
                if (edge.T) w0_2.h(drawScope, placeable, (packed shr 32).toInt(), t2.k_2.c(packed))
                else w0_2.k(drawScope, placeable, (packed shr 32).toInt(), t2.k_2.c(packed), null, 12)
            }
            7 ->
            {
                val flashEffect = capture1 as b1_2
                val primary = capture2 as x0_2
                val density = capture3 as l0_2
                if (flashEffect.W) w0_2.g(drawScope, primary, density.Z(flashEffect.S), density.Z(flashEffect.T))
                else w0_2.c(primary, density.Z(flashEffect.S), density.Z(flashEffect.T), 0f)
            }
            8 ->
            {
                val primary = capture1 as x0_2
                val scope = capture2 as l0_2
                val period = capture3 as e1_2
                // The horizontal offset goes through `c` with the layout direction, while the
                // vertical one uses `d`. Only x therefore depends on the direction.
                val x = scope.Z(period.S.c(scope.layoutDirection))
                val y = scope.Z(period.S.d())
                w0_2.c(primary, x, y, 0f)
            }
            9 -> (capture1 as b0.h1_2).b(drawScope, capture2 as f1_2, 0, (capture3 as l0_2).layoutDirection)
            else ->
            {
                val secondary = capture1 as x0_2
                val density = capture2 as l0_2
                // Chooses between two radii by comparing the secondary's `F` with twice the
                // converted `g0_2.a`. For example, if that converts to 8, an `F` of 20 exceeds 16
                // and picks `g0_2.e`.
                val sequenceRadius = if (secondary.F > density.Z(g0_2.a) * 2) g0_2.e else g0_2.f
                val primary = capture3 as x0_2
                // The primary is placed at the origin. The secondary is shifted by the converted
                // radius plus the primary's `F`, and up by half its own `G` using integer
                // division, so a `G` of 11 gives -5.
                w0_2.g(drawScope, primary, 0, 0)
                w0_2.g(drawScope, secondary, density.Z(sequenceRadius) + primary.F, -secondary.G / 2)
            }
        }
    }

    /**
     * Returns a `j0_2` for selectors 0, 1, 19 and 26, with 26 reaching the final branch.
     */
    fun invoke(scope: k0_2): j0_2
    {
        when (kind)
        {
            0 ->
            {
                val dispatcher = capture1 as androidx.activity.c0_2
                val owner = capture2 as o0
                val invalidationCallback = capture3 as i_2
                // Passes the owner and callback to `a` on the dispatcher, then returns a `c_2`
                // built from the same callback with 1.
                dispatcher.a(owner, invalidationCallback)
                return c_2(invalidationCallback, 1)
            }
            1 ->
            {
                val list = capture1 as d1.t_2<Any?>
                val transition = capture3 as v.w_2
                return v.h_2(list, capture2, transition)
            }
            19 ->
            {
                val holder = capture1 as c1.e_2
                val key = capture2
                // The duplicate check runs before either map is touched, so a repeated key throws
                // and leaves both `a` and `b` unchanged.
                if (holder.b.containsKey(key))
                {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                // The key is removed from `a` before being stored in `b` with the registry, and
                // the returned `h_2` holds the registry, holder and key.
                holder.a.remove(key)
                val registry = capture3 as c1.d_2
                holder.b.put(key, registry)
                return v.h_2(registry, holder, key)
            }
            else ->
            {
                val list = capture1 as d1.t_2<Any?>
                val entry = capture2 as y6.o_2
                // The entry is added to the list before the `h_2` holding the dialog, entry and
                // list is built and returned.
                list.add(entry)
                val dialog = capture3 as a7.l_2
                return v.h_2(dialog, entry, list)
            }
        }
    }

    /**
     * Draws text for selector 12, or a native view for selector 22.
     */
    fun invoke(drawScope: n1.h_2)
    {
        when (kind)
        {
            12 ->
            {
                val state = capture1 as i0.d2_2
                val layoutProxy = state.d()
                // When `d()` returns null, selector 12 draws nothing at all, neither the selection
                // nor the text.
                if (layoutProxy != null)
                {
                    val value = capture2 as n2.z_2
                    val offsetMapping = capture3 as n2.s_2
                    val canvas = drawScope.T().a()
                    // A selection path is drawn only when `d0_2.b` reports the selection as not
                    // collapsed and the two mapped offsets differ.
                    val collapsed = d0_2.b(value.b)
                    val layoutResult = layoutProxy.a
                    if (!collapsed)
                    {
                        val selection = value.b
                        // Both selection bounds are mapped through `q` on the third capture before
                        // the range is checked.
                        val start = offsetMapping.q(d0_2.f(selection))
                        val end = offsetMapping.q(d0_2.e(selection))
                        if (start != end)
                        {
                            val paragraph = layoutResult.b
                            // Requires 0 <= start <= end <= text length. For example, start 3 with
                            // end 2, or an end one past the length, throws
                            // IllegalArgumentException before any path is built.
                            val ordered = start >= 0 && start <= end
                            val intrinsics = paragraph.a
                            if (!(ordered && end <= intrinsics.a.F.length))
                            {
                                throw IllegalArgumentException("Start($start) or End($end) is out of range [0..${intrinsics.a.F.length}), or start > end!")
                            }
                            val path = if (start == end)
                            {
                                androidx.compose.ui.graphics.a_2.h()
                            }
                            else
                            {
                                // A new path is filled by `c0` over the paragraph's `h`, for the
                                // range built from start and end, using a `q0_2` that holds the
                                // path and both bounds.
                                val selectionPath = androidx.compose.ui.graphics.a_2.h()
                                com.bumptech.glide.c_2.c0(paragraph.h, xn.h0_2.o(start, end), q0_2(selectionPath, start, end))
                                selectionPath
                            }
                            // The finished path is drawn with the state's `v`.
                            canvas.b(path, state.v)
                        }
                    }
                    val overflows = layoutResult.d()
                    val layoutInput = layoutResult.a
                    // Clip only when the text overflows and overflow is not set to visible.
                    val clip = overflows && layoutInput.f != 3
                    if (clip)
                    {
                        val size = layoutResult.c
                        val height = t2.m_2.b(size)
                        // Bounds are built from `k1.c_2.b` and a size whose width is the high 32
                        // bits of `c` and whose height comes from `t2.m_2.b`.
                        val bounds = kotlin.jvm.internal.j_2.l(k1.c_2.b, gq.d0_2.o((size shr 32).toInt(), height))
                        // Calls `g` before `d` on the canvas. The matching `s` runs in the finally
                        // block under the same `clip` flag, so the two calls stay paired even if
                        // text drawing throws.
                        canvas.g()
                        canvas.d(bounds, 1)
                    }
                    val style = layoutInput.b.a
                    // Null style fields fall back to the fixed defaults `s2.j_2.b`, `s0_2.d` and
                    // `n1.k_2.a`.
                    val decoration = style.m ?: s2.j_2.b
                    val shadow = style.n ?: s0_2.d
                    val drawStyle = style.p ?: n1.k_2.a
                    try
                    {
                        val brush = style.a()
                        val unspecified = s2.m_2.a
                        val foreground = style.a
                        // A non-null brush draws through `h2.j_2.b`; otherwise a solid color is
                        // used through `h2.j_2.a`.
                        if (brush != null)
                        {
                            // The comparison is by identity with the unspecified instance. Only in
                            // that case is the alpha 1.0 or the color `l1.s_2.b`; otherwise both
                            // come from the foreground.
                            val alpha = if (foreground !== unspecified) foreground.c() else 1.0f
                            h2.j_2.b(layoutResult.b, canvas, brush, alpha, shadow, decoration, drawStyle)
                        }
                        else
                        {
                            val color = if (foreground !== unspecified) foreground.a() else l1.s_2.b
                            h2.j_2.a(layoutResult.b, canvas, color, shadow, decoration, drawStyle)
                        }
                    }
                    finally
                    {
                        if (clip) canvas.s()
                    }
                }
            }
            else ->
            {
                // The first and third captures are cast to the same class `v2.f_2`, and the third
                // one is used as the View that draws.
                val holder = capture1 as v2.f_2
                val layoutNode = capture2 as androidx.compose.ui.node.a_2
                val view: View = capture3 as v2.f_2
                val canvas = drawScope.T().a()
                // Only GONE skips drawing; INVISIBLE still reaches `draw`.
                if (holder.view.visibility != View.GONE)
                {
                    // `c0` is true only while the view is being drawn into the native canvas, and
                    // is cleared afterwards.
                    holder.c0 = true
                    // If the node's `N` is not an `x_2`, nothing is drawn, but the flag is still
                    // set and cleared.
                    val owner = layoutNode.N as? x_2
                    if (owner != null)
                    {
                        val nativeCanvas = l1.d_2.a(canvas)
                        owner.androidViewsHandler
                        view.draw(nativeCanvas)
                    }
                    holder.c0 = false
                }
            }
        }
    }

    /**
     * Sets alpha, both scales and the origin on the layer. Selector 2 tolerates null states, while
     * 17 requires all of them.
     */
    fun invoke(layerScope: c0_2)
    {
        when (kind)
        {
            2 ->
            {
                // A missing alpha state means 1, a missing scale means 1 on both axes, and a
                // missing origin means `y0_2.b`.
                val alphaState = capture1 as k3_2<*>?
                val alpha = if (alphaState != null) (alphaState.value as Number).toFloat() else 1f
                val layer = layerScope as l1.q0_2
                layer.a(alpha)
                val scaleState = capture2 as k3_2<*>?
                layer.f(if (scaleState != null) (scaleState.value as Number).toFloat() else 1f)
                layer.g(if (scaleState != null) (scaleState.value as Number).toFloat() else 1f)
                val originState = capture3 as k3_2<*>?
                layer.k(if (originState != null) (originState.value as y0_2).a else y0_2.b)
            }
            else ->
            {
                // Selector 17 casts every capture as non-null, so a null state throws here instead
                // of falling back to a default.
                val scaleState = capture2 as k3_2<*>
                val scale = (scaleState.value as Number).toFloat()
                val layer = layerScope as l1.q0_2
                layer.f(scale)
                layer.g((scaleState.value as Number).toFloat())
                layer.a(((capture3 as k3_2<*>).value as Number).toFloat())
                layer.k(((capture1 as d1_2<*>).value as y0_2).a)
            }
        }
    }

    /**
     * Picks an origin for the label. Visible uses the first capture. PreEnter prefers the enter
     * scale and falls back to the exit scale; PostExit checks them in the reverse order. Any other
     * label, or null everywhere, yields `y0_2.b`.
     */
    private fun invoke3(label: m0_2): y0_2
    {
        var origin: y0_2? = null
        when (label)
        {
            m0_2.Visible -> origin = capture1 as y0_2?
            m0_2.PreEnter ->
            {
                val enterScale = (capture2 as v.z0_2).b.d
                if (enterScale != null) origin = y0_2(enterScale.b)
                else
                {
                    val exitScale = (capture3 as v.b1_2).c.d
                    if (exitScale != null) origin = y0_2(exitScale.b)
                }
            }
            m0_2.PostExit ->
            {
                val exitScale = (capture3 as v.b1_2).c.d
                if (exitScale != null) origin = y0_2(exitScale.b)
                else
                {
                    val enterScale = (capture2 as v.z0_2).b.d
                    if (enterScale != null) origin = y0_2(enterScale.b)
                }
            }
        }
        return y0_2(if (origin != null) origin.a else y0_2.b)
    }

    /**
     * Rejects an index outside [0, `a()`). For example, with 5 items, index 5 throws. Otherwise it
     * starts work through `t1_2.L` with a `p0_2` and returns true without waiting for that work.
     */
    private fun invoke10(index: Int): Boolean
    {
        val itemProvider = (capture1 as () -> Any?).invoke() as w_2
        if (!(index >= 0 && index < itemProvider.a()))
        {
            throw IllegalArgumentException("Can't scroll to index $index, it is out of bounds [0, ${itemProvider.a()})")
        }
        t1_2.L(capture2 as a0_2, null, null, p0_2(capture3 as d0.l0_2, index, null), 3)
        return true
    }

    /**
     * Stores the whole value first and then compares the old text with the new one before
     * overwriting it, so the callback fires only when the text itself changed. A selection-only
     * change from "ab" to "ab" stays silent.
     */
    private fun invoke11(value: n2.z_2)
    {
        (capture2 as d1_2<Any?>).value = value
        val textState = capture3 as d1_2<Any?>
        val changed = (textState.value as String) != value.a.F
        val text = value.a
        textState.value = text.F
        if (changed)
        {
            (capture1 as (Any?) -> Any?).invoke(text.F)
        }
    }

    /**
     * Applies the commands through the processor. The new value goes to the session first, which
     * is skipped when the reference holds null, and then to the callback.
     */
    private fun invoke13(commands: List<Any?>)
    {
        val processor = capture1 as n2.j_2
        val onValueChange = capture2 as (Any?) -> Any?
        val session = (capture3 as Ref.ObjectRef<*>).element as h0_2?
        val newValue = processor.a(commands)
        session?.a(null, newValue)
        onValueChange.invoke(newValue)
    }

    /**
     * Executes the key action held in the first capture against the edit state. Only TAB uses the
     * third capture, and unlisted actions do nothing.
     */
    private fun invoke14(editState: r0_2)
    {
        when (capture1 as u0_2)
        {
            u0_2.COPY -> (capture2 as q1_2).b.d(false)
            u0_2.PASTE -> (capture2 as q1_2).b.m()
            u0_2.CUT -> (capture2 as q1_2).b.f()
            // Clears `e.a`, then does nothing on empty text. A collapsed selection moves with `R`;
            // otherwise the selection collapses to one of its ends, chosen by `e()`. RIGHT_CHAR
            // mirrors this with `S` and the opposite ends.
            u0_2.LEFT_CHAR ->
            {
                val wordStrideOffset = c0.y_2.R
                editState.e.a = null
                if (editState.g.F.length > 0)
                {
                    if (d0_2.b(editState.f)) wordStrideOffset.invoke(editState)
                    else if (editState.e())
                    {
                        val newEnd = d0_2.f(editState.f)
                        editState.w(newEnd, newEnd)
                    }
                    else
                    {
                        val newStart = d0_2.e(editState.f)
                        editState.w(newStart, newStart)
                    }
                }
            }
            u0_2.RIGHT_CHAR ->
            {
                val wordStride = c0.y_2.S
                editState.e.a = null
                if (editState.g.F.length > 0)
                {
                    if (d0_2.b(editState.f)) wordStride.invoke(editState)
                    else if (editState.e())
                    {
                        val newStart = d0_2.e(editState.f)
                        editState.w(newStart, newStart)
                    }
                    else
                    {
                        val newEnd = d0_2.f(editState.f)
                        editState.w(newEnd, newEnd)
                    }
                }
            }
            u0_2.LEFT_WORD -> editState.h()
            u0_2.RIGHT_WORD -> editState.p()
            u0_2.PREV_PARAGRAPH -> editState.m()
            u0_2.NEXT_PARAGRAPH -> editState.j()
            // Vertical moves need non-empty text and a layout `c`, and collapse to the offset from
            // `f` with -1 or 1. The page moves do the same with `i` and `z`.
            u0_2.UP ->
            {
                if (editState.g.F.length > 0)
                {
                    val layoutResult = editState.c
                    if (layoutResult != null)
                    {
                        val newOffset = editState.f(layoutResult, -1)
                        editState.w(newOffset, newOffset)
                    }
                }
            }
            u0_2.DOWN ->
            {
                if (editState.g.F.length > 0)
                {
                    val layoutResult = editState.c
                    if (layoutResult != null)
                    {
                        val lastOffset = editState.f(layoutResult, 1)
                        editState.w(lastOffset, lastOffset)
                    }
                }
            }
            u0_2.PAGE_UP ->
            {
                if (editState.g.F.length > 0)
                {
                    val layoutResult = editState.i
                    if (layoutResult != null)
                    {
                        val pageOffset = editState.z(layoutResult, -1)
                        editState.w(pageOffset, pageOffset)
                    }
                }
            }
            u0_2.PAGE_DOWN ->
            {
                if (editState.g.F.length > 0)
                {
                    val layoutResult = editState.i
                    if (layoutResult != null)
                    {
                        val originY = editState.z(layoutResult, 1)
                        editState.w(originY, originY)
                    }
                }
            }
            u0_2.LINE_START -> editState.u()
            u0_2.LINE_END -> editState.r()
            u0_2.LINE_LEFT -> editState.s()
            u0_2.LINE_RIGHT -> editState.t()
            // HOME clears `e.a` and collapses to offset 0, but only when the text is non-empty.
            u0_2.HOME -> { editState.e.a = null; if (editState.g.F.length > 0) editState.w(0, 0) }
            u0_2.END -> editState.q()
            // `y` yields a command or null, and only a non-null command is sent to the manager's
            // `a`; the same holds for each delete action below.
            u0_2.DELETE_PREV_CHAR -> { var command = editState.y(c0.y_2.T); if (command != null) (capture2 as q1_2).a(command) }
            u0_2.DELETE_NEXT_CHAR -> { var command = editState.y(c0.y_2.U); if (command != null) (capture2 as q1_2).a(command) }
            u0_2.DELETE_PREV_WORD -> { var command = editState.y(c0.y_2.V); if (command != null) (capture2 as q1_2).a(command) }
            u0_2.DELETE_NEXT_WORD -> { var command = editState.y(c0.y_2.W); if (command != null) (capture2 as q1_2).a(command) }
            u0_2.DELETE_FROM_LINE_START -> { var command = editState.y(c0.y_2.X); if (command != null) (capture2 as q1_2).a(command) }
            u0_2.DELETE_TO_LINE_END -> { var command = editState.y(c0.y_2.Y); if (command != null) (capture2 as q1_2).a(command) }
            u0_2.NEW_LINE ->
            {
                val manager = capture2 as q1_2
                // While the manager's `e` is false, a newline is committed as an edit. Otherwise
                // the manager's `u` callback is invoked with an `n_2` built from `l`.
                if (!manager.e) manager.a(com.bumptech.glide.d_2.j1(n2.a_2("\n", 1)))
                else manager.a.u.invoke(n_2(manager.l))
            }
            u0_2.TAB ->
            {
                val selectionManager = capture2 as q1_2
                if (!selectionManager.e) selectionManager.a(com.bumptech.glide.d_2.j1(n2.a_2("\t", 1)))
                else (capture3 as Ref.BooleanRef).element = false
            }
            u0_2.SELECT_ALL ->
            {
                editState.e.a = null
                val selection = editState.g
                // Selects from 0 to the text length, and only when the text is non-empty.
                if (selection.F.length > 0) editState.w(0, selection.F.length)
            }
            // Each select variant runs the same movement as its plain counterpart and then calls
            // `v()`.
            u0_2.SELECT_LEFT_CHAR -> { editState.g(); editState.v() }
            u0_2.SELECT_RIGHT_CHAR -> { editState.o(); editState.v() }
            u0_2.SELECT_LEFT_WORD -> { editState.h(); editState.v() }
            u0_2.SELECT_RIGHT_WORD -> { editState.p(); editState.v() }
            u0_2.SELECT_PREV_PARAGRAPH -> { editState.m(); editState.v() }
            u0_2.SELECT_NEXT_PARAGRAPH -> { editState.j(); editState.v() }
            u0_2.SELECT_LINE_START -> { editState.u(); editState.v() }
            u0_2.SELECT_LINE_END -> { editState.r(); editState.v() }
            u0_2.SELECT_LINE_LEFT -> { editState.s(); editState.v() }
            u0_2.SELECT_LINE_RIGHT -> { editState.t(); editState.v() }
            // The selecting vertical and page moves repeat the plain ones and then call `v()` even
            // when the text is empty or no layout exists.
            u0_2.SELECT_UP ->
            {
                if (editState.g.F.length > 0)
                {
                    val layoutResult = editState.c
                    if (layoutResult != null)
                    {
                        val newOffset = editState.f(layoutResult, -1)
                        editState.w(newOffset, newOffset)
                    }
                }
                editState.v()
            }
            u0_2.SELECT_DOWN ->
            {
                if (editState.g.F.length > 0)
                {
                    val layoutResult = editState.c
                    if (layoutResult != null)
                    {
                        val lastOffset = editState.f(layoutResult, 1)
                        editState.w(lastOffset, lastOffset)
                    }
                }
                editState.v()
            }
            u0_2.SELECT_PAGE_UP ->
            {
                if (editState.g.F.length > 0)
                {
                    val layoutResult = editState.i
                    if (layoutResult != null)
                    {
                        val pageOffset = editState.z(layoutResult, -1)
                        editState.w(pageOffset, pageOffset)
                    }
                }
                editState.v()
            }
            u0_2.SELECT_PAGE_DOWN ->
            {
                if (editState.g.F.length > 0)
                {
                    val layoutResult = editState.i
                    if (layoutResult != null)
                    {
                        val originY = editState.z(layoutResult, 1)
                        editState.w(originY, originY)
                    }
                }
                editState.v()
            }
            u0_2.SELECT_HOME ->
            {
                editState.e.a = null
                if (editState.g.F.length > 0) editState.w(0, 0)
                editState.v()
            }
            u0_2.SELECT_END -> { editState.q(); editState.v() }
            // Collapses the selection to the offset given by `d0_2.c`, and only for non-empty
            // text.
            u0_2.DESELECT ->
            {
                editState.e.a = null
                if (editState.g.F.length > 0)
                {
                    val newOffset = d0_2.c(editState.f)
                    editState.w(newOffset, newOffset)
                }
            }
            // First snapshots the current text, `g` and selection into the history through `a`. It
            // then steps back one node when the current node has a predecessor: the predecessor
            // becomes current, `d` drops by the current text length (12 minus 5 gives 7), and the
            // current value is pushed onto the redo chain `c`.
            u0_2.UNDO ->
            {
                val manager = capture2 as q1_2
                var restored: n2.z_2? = null
                val history = manager.h
                if (history != null)
                {
                    val selection = editState.f
                    history.a(n2.z_2.a(editState.h, editState.g, selection, 4))
                }
                val undoHistory = manager.h
                if (undoHistory != null)
                {
                    val current = undoHistory.b
                    if (current != null)
                    {
                        val previous = current.G as f3_2?
                        if (previous != null)
                        {
                            undoHistory.b = previous
                            undoHistory.d -= (current.H as n2.z_2).a.F.length
                            val currentValue = current.H as n2.z_2
                            undoHistory.c = f3_2(1, undoHistory.c, currentValue)
                            restored = previous.H as n2.z_2
                        }
                    }
                    // The restored value reaches `k` only when a predecessor existed; a history
                    // with a single node leaves the editor untouched.
                    if (restored != null) manager.k.invoke(restored)
                }
            }
            // Pops the head of `c` and pushes its value onto `b`, adding its text length to `d`.
            // Unlike undo, it takes no snapshot first.
            u0_2.REDO ->
            {
                val manager = capture2 as q1_2
                var restored: n2.z_2? = null
                val history = manager.h
                if (history != null)
                {
                    val nextHistoryItem = history.c
                    if (nextHistoryItem != null)
                    {
                        history.c = nextHistoryItem.G as f3_2?
                        val nextHistoryItemValue = nextHistoryItem.H as n2.z_2
                        history.b = f3_2(1, history.b, nextHistoryItemValue)
                        history.d = nextHistoryItemValue.a.F.length + history.d
                        restored = nextHistoryItem.H as n2.z_2
                    }
                    if (restored != null) manager.k.invoke(restored)
                }
            }
            else -> {}
        }
    }

    /**
     * Sets the title on the receiver through `q_2.d.a`. Only while the sheet's state equals
     * `w1_2.Open` is an action also registered under `f2.i_2.s` with a `w_2` built from the sheet
     * state and the third capture.
     */
    private fun invoke16(receiver: f2.u_2)
    {
        val title = capture1 as String
        q_2.d.a(receiver, title)
        val sheetState = capture2 as v1_2
        if (sheetState.a.e() == w1_2.Open)
        {
            val dismissAction = l0.w_2(1, sheetState, capture3 as a0_2)
            val key = f2.i_2.s
            val action = f2.a_2(null, dismissAction)
            (receiver as f2.j_2).j(key, action)
        }
    }

    /**
     * Every node is offered the event through `x0`, and interested nodes are added to the
     * manager's `b`. The shared flag is ORed, so one true stays true: previous true and interested
     * false leaves it true. Returning true keeps the traversal going.
     */
    private fun invoke20(node: h1.f_2): Boolean
    {
        val accepted = capture1 as Ref.BooleanRef
        val previous = accepted.element
        val interested = node.x0(capture2 as h1.b_2)
        val rootNode = capture3 as h1.f_2
        if (interested)
        {
            ((com.bumptech.glide.d_2.J1(rootNode) as x_2).dragAndDropManager as b2.w1_2).b.add(node)
        }
        accepted.element = previous or interested
        return true
    }

    /**
     * Only `h1.d_2` nodes are tested. A node counts as a hit when it is in the manager's `b` and
     * `xn.h0_2.p` accepts the event's x and y. The first hit is stored in the reference and stops
     * the traversal.
     */
    private fun invoke21(node: c2_2): b2_2
    {
        if (node is h1.d_2)
        {
            var hit = false
            if (((com.bumptech.glide.d_2.J1(capture2 as h1.f_2) as x_2).dragAndDropManager as b2.w1_2).b.contains(node))
            {
                val event = capture3 as h1.b_2
                if (xn.h0_2.p(node, com.bumptech.glide.d_2.i(event.a.getX(), event.a.getY())))
                {
                    hit = true
                }
            }
            if (hit)
            {
                (capture1 as Ref.ObjectRef<Any?>).element = node
                return b2_2.CancelTraversal
            }
        }
        return b2_2.ContinueTraversal
    }

    /**
     * Notifies the first capture, then passes the throwable to `l` on the channel before draining
     * it.
     */
    private fun invoke23(throwable: Throwable)
    {
        (capture1 as (Any?) -> Any?).invoke(throwable)
        val captured = capture2 as com.google.firebase.messaging.v_2
        (captured.H as iq.m_2<*>).l(throwable)
        // Hand every element still buffered in the closed channel to the handler.
        var element: Any?
        do
        {
            element = (captured.H as iq.m_2<*>).e()
            // An `o_2` element is treated as the end, just like null, so the loop stops on either.
            if (element is o_2) element = null
            if (element != null) (capture3 as (Any?, Any?) -> Any?).invoke(element, throwable)
        }
        while (element != null)
    }

    /**
     * Maps the source to a new `x0_2` and rewires the mediator only when the result is a different
     * instance. The previous source is removed from `l` and detached through `i`, and the new one,
     * if not null, is added with an `e_2` callback. A null result just drops the old source.
     */
    private fun invoke24(source: Any?)
    {
        val liveData = (capture1 as (Any?) -> Any?).invoke(source) as androidx.lifecycle.x0_2<Any?>?
        val current = capture2 as Ref.ObjectRef<Any?>
        val previous = current.element
        if (previous !== liveData)
        {
            if (previous != null)
            {
                val mediator = capture3 as androidx.lifecycle.b1_2<Any?>
                val registered = mediator.l.d(previous as androidx.lifecycle.x0_2<Any?>) as androidx.lifecycle.a1_2<Any?>?
                if (registered != null) registered.F.i(registered)
            }
            current.element = liveData
            if (liveData != null)
            {
                val mediator = capture3 as androidx.lifecycle.b1_2<Any?>
                val onChanged = h1.e_2(mediator, 16)
                mediator.l(liveData, d2_2(onChanged))
            }
        }
    }

    /**
     * Returns null when the entry's `G` is not an `h0_2` or when `c` returns null. It returns the
     * same entry when the navigated destination equals the original, and otherwise a new entry
     * from `b().b` with arguments run through `e`.
     */
    private fun invoke25(entry: y6.o_2): Any?
    {
        var result: Any? = null
        val destination = entry.G as? y6.h0_2
        if (destination != null)
        {
            val navigator = capture1 as y6.b1_2<y6.h0_2>
            val arguments = entry.a()
            val navOptions = capture2 as y6.p0_2?
            unnamed.Outlines.consume(capture3)
            val navigated = navigator.c(destination, arguments, navOptions)
            if (navigated != null)
            {
                result = if (navigated == destination) entry
                else navigator.b().b(navigated, navigated.e(entry.a()))
            }
        }
        return result
    }

    /**
     * Acts only when an owner is present, no item in `g` has an `F` equal to the fragment's tag,
     * and the view lifecycle state is at least CREATED. In that case it adds the observer that `i`
     * builds for the third capture.
     */
    private fun invoke27(owner: o0?)
    {
        val navigator = capture1 as b7.k_2
        val fragment = capture2 as f0_2
        val isPending = navigator.g.any { it.F == fragment.tag }
        if (owner != null && !isPending)
        {
            val lifecycle = fragment.viewLifecycleOwner.lifecycle
            if (lifecycle.b().isAtLeast(e0_2.CREATED))
            {
                lifecycle.a(navigator.i.invoke(capture3 as y6.o_2) as n0)
            }
        }
    }

    /**
     * Delegates entirely to `m8.u_2.i` with the incoming value between the first capture and the
     * other two.
     */
    private fun invoke28(incoming: d7.a0_2): Any? = m8.u_2.i(capture1 as m8.u_2, incoming, capture2 as d7.b1_2, capture3 as d7.b1_2)

    /**
     * `requireContext` throws if the fragment is not attached. The upload passed to `G` is the
     * second capture, not the argument.
     */
    private fun invoke29(upload: Upload)
    {
        val fragment = capture1 as GroupMessagesFragment
        val context = fragment.requireContext()
        r1_2.G(context, fragment.uploadDependency.value as nc.a_2, capture2 as Upload, capture3 as MessageDetailUiModel)
    }
}
