/*
 * Small inline helpers used by layout and composition code. One walks ancestor nodes for the first
 * provider of a key. Eight build intrinsic-size queries that differ only in Min or Max and Width
 * or Height. The rest forward arguments to receiver methods in a fixed order or append values to a
 * StringBuilder.
 */
package app.layoututil

import android.widget.FrameLayout
import app.binding.CustomViewBinding
import app.util.ViewUtils

/**
 * composer is wrapped in t0.j2_2 for the block call, while T(changed) goes to the unwrapped
 * composer after block returns.
 */
inline fun invokeAndRecord(
    composer: t0.o_2,
    block: b1.b_2,
    composer2: t0.o_2,
    changed1: Int,
    changed: Int,
) {
    var composerWrapper = t0.j2_2(composer)
    block.invoke(composerWrapper, composer2, changed1)
    composer.T(changed)
}

suspend inline fun y.f2_2.invokeDefault(noinline block: suspend Any?.() -> Unit) = c(x.s1_2.Default, block)

// Walks up the ancestor nodes for the nearest provider of the key; falls back to the key's default value.
inline fun z1.f_2.findModifierLocal(key: z1.i_2): Any? {
    // A receiver that is not an f1.k_2 fails this cast with ClassCastException.
    val node = (this as f1.k_2).F
    val attached = node.R
    // An unattached node stops the lookup with IllegalArgumentException before any ancestor is
    // visited.
    require(attached) { "ModifierLocal accessed from an unattached node" }
    check(attached) { "visitAncestors called on an unattached node" }
    var current = node.J
    var layoutNode = com.bumptech.glide.d_2.I1(this)
    while (layoutNode != null) {
        // Bit 0x20 gates the search: flags 0x24 pass (0x24 and 0x20 is 0x20), while flags 0x04
        // cause the whole layout node to be skipped.
        if ((layoutNode.d0.e.I and 0x20) != 0) {
            while (current != null) {
                if ((current.H and 0x20) != 0) {
                    var candidate: f1.k_2? = current
                    var stack: v0.g_2? = null
                    while (candidate != null) {
                        // The first z1.f_2 whose O().D(key) is true supplies the result through
                        // L(key), and the walk stops there.
                        if (candidate is z1.f_2) {
                            if (candidate.O().D(key)) {
                                return candidate.O().L(key)
                            }
                        } else if ((candidate.H and 0x20) != 0 && candidate is a2.k_2) {
                            var child = candidate.T
                            var count = 0
                            while (child != null) {
                                if ((child.H and 0x20) != 0) {
                                    count++
                                    if (count == 1) {
                                        candidate = child
                                    } else {
                                        // The stack is only created once a second matching child
                                        // appears, starting with room for 16 entries.
                                        if (stack == null) {
                                            stack = v0.g_2(arrayOfNulls<f1.k_2>(16))
                                        }
                                        // The child already held in candidate is moved onto the
                                        // stack first, so it is not lost when the branch widens.
                                        if (candidate != null) {
                                            stack.b(candidate)
                                            candidate = null
                                        }
                                        stack.b(child)
                                    }
                                }
                                child = child.K
                            }
                            // Exactly one matching child means candidate already points at it, so
                            // the loop goes on without taking from the stack.
                            if (count == 1) {
                                continue
                            }
                        }
                        // The next candidate comes from com.bumptech.glide.d_2.p(stack); this line
                        // is also reached with a null stack, and the inner loop ends once it
                        // yields null.
                        candidate = com.bumptech.glide.d_2.p(stack)
                    }
                }
                current = current.J
            }
        }
        // The search moves on to layoutNode.r() and restarts from its d0.d entry; a null
        // layoutNode ends the search.
        layoutNode = layoutNode.r()
        current = layoutNode?.d0?.d
    }
    // key.a is invoked on every miss, so nothing is cached between lookups.
    return key.a.invoke()
}

/**
 * The result is found in two steps: j turns the three vectors into duration, then g evaluates at
 * that duration with the same vectors.
 */
inline fun resolveAnimatedValue(
    animation: w.b2_2,
    initialValue: w.s_2,
    targetValue: w.s_2,
    initialVelocity: w.s_2,
): w.s_2 {
    val duration = animation.j(initialValue, targetValue, initialVelocity)
    return animation.g(duration, initialValue, targetValue, initialVelocity)
}

/**
 * This is also true when playTimeNanos equals b(), so the end instant itself counts.
 */
inline fun w.i_2.isAtOrAfterEnd(playTimeNanos: Long) = playTimeNanos >= b()


/**
 * Height variants pass width first to com.bumptech.glide.c_2.e with 13 and read a(). Width
 * variants pass height second with 7 and read b().
 */
inline fun y1.v_2.intrinsicMaxHeight(
    scope: y1.o_2,
    measurable: y1.n_2,
    width: Int,
) = g(
    y1.r_2(scope, scope.layoutDirection),
    y1.n0(
        measurable,
        y1.o0.Max,
        y1.p0_2.Height,
        0,
    ),
    com.bumptech.glide.c_2.e(width, 0, 13),
).a()

/**
 * The list form maps each measurable to y1.j_2 with the same Max and Height choice, then hands the
 * whole list to b in one call.
 */
inline fun y1.j0_2.intrinsicMaxHeight(
    scope: y1.o_2,
    measurables: List<y1.n_2>,
    width: Int,
) = b(
    y1.r_2(scope, scope.layoutDirection),
    measurables.map { measurable ->
        y1.j_2(
            measurable,
            y1.p_2.Max,
            y1.q_2.Height,
        )
    },
    com.bumptech.glide.c_2.e(width, 0, 13),
).a()

inline fun y1.v_2.intrinsicMaxWidth(
    scope: y1.o_2,
    measurable: y1.n_2,
    height: Int,
) = g(
    y1.r_2(scope, scope.layoutDirection),
    y1.n0(
        measurable,
        y1.o0.Max,
        y1.p0_2.Width,
        0,
    ),
    com.bumptech.glide.c_2.e(0, height, 7),
).b()

inline fun y1.j0_2.intrinsicMaxWidth(
    scope: y1.o_2,
    measurables: List<y1.n_2>,
    height: Int,
) = b(
    y1.r_2(scope, scope.layoutDirection),
    measurables.map { measurable ->
        y1.j_2(
            measurable,
            y1.p_2.Max,
            y1.q_2.Width,
        )
    },
    com.bumptech.glide.c_2.e(0, height, 7),
).b()

inline fun y1.v_2.intrinsicMinHeight(
    scope: y1.o_2,
    measurable: y1.n_2,
    width: Int,
) = g(
    y1.r_2(scope, scope.layoutDirection),
    y1.n0(
        measurable,
        y1.o0.Min,
        y1.p0_2.Height,
        0,
    ),
    com.bumptech.glide.c_2.e(width, 0, 13),
).a()

inline fun y1.j0_2.intrinsicMinHeight(
    scope: y1.o_2,
    measurables: List<y1.n_2>,
    width: Int,
) = b(
    y1.r_2(scope, scope.layoutDirection),
    measurables.map { measurable ->
        y1.j_2(
            measurable,
            y1.p_2.Min,
            y1.q_2.Height,
        )
    },
    com.bumptech.glide.c_2.e(width, 0, 13),
).a()

inline fun y1.v_2.intrinsicMinWidth(
    scope: y1.o_2,
    measurable: y1.n_2,
    height: Int,
) = g(
    y1.r_2(scope, scope.layoutDirection),
    y1.n0(
        measurable,
        y1.o0.Min,
        y1.p0_2.Width,
        0,
    ),
    com.bumptech.glide.c_2.e(0, height, 7),
).b()

inline fun y1.j0_2.intrinsicMinWidth(
    scope: y1.o_2,
    measurables: List<y1.n_2>,
    height: Int,
) = b(
    y1.r_2(scope, scope.layoutDirection),
    measurables.map { measurable ->
        y1.j_2(
            measurable,
            y1.p_2.Min,
            y1.q_2.Width,
        )
    },
    com.bumptech.glide.c_2.e(0, height, 7),
).b()

inline fun requireNullValue(value: hn.f_2?) {
    // Any non-null value fails the cast.
    if (value != null) {
        throw ClassCastException()
    }
}

suspend inline fun v1.m0_2.subcomposeMain() = c(v1.l_2.Main)

inline fun y1.l0_2.createSlot(
    key: Int,
    type: Int,
    noinline content: (Any?) -> Unit,
): y1.k0_2 = o(key, type, en.c0_2.F, content)

/**
 * floatToIntBits maps every NaN to one pattern, while 0.0f and -0.0f differ. Example: 1.0f has
 * bits 1065353216, so with hash 0 and prime 31 the Int overflows to -1333788672.
 */
inline fun Float.hashFloatCombine(hash: Int, prime: Int) = (java.lang.Float.floatToIntBits(this) + hash) * prime

/**
 * Each call creates a new a0.n_2, passes it to e0 and then returns it.
 */
inline fun t0.o_2.rememberNewBox() = a0.n_2().also { e0(it) }

/**
 * T receives changed and then changed1, in argument order, before J() supplies the result.
 */
inline fun t0.o_2.readCompositionValue(changed: Int, changed1: Int): Any? {
    T(changed)
    T(changed1)
    return J()
}

/**
 * Example: prefix "(", 3, separator ", ", 4 and suffix ")" give "(3, 4)".
 */
inline fun joinStrings(
    prefix: String,
    int: Int,
    separator: String,
    int2: Int,
    suffix: String,
) = StringBuilder(prefix).append(int).append(separator).append(int2).append(suffix).toString()

/**
 * The receiver is mutated, and the whole builder text is returned, not only the appended part;
 * appendBoolChar behaves the same way.
 */
inline fun StringBuilder.appendFloatChar(float: Float, char: Char) = append(float).append(char).toString()

inline fun StringBuilder.appendBoolChar(boolean: Boolean, char: Char) = append(boolean).append(char).toString()

/**
 * The new builder starts out holding the receiver's text.
 */
inline fun String.newBuilderWith(): StringBuilder = StringBuilder().append(this)

inline fun lq.d_2.createNodeFor(composer: t0.o_2) = t0.z_2(this).also { composer.e0(it) }

/**
 * block runs with key first, then s receives the three flags in argument order.
 */
inline fun invokeWithFlags(
    key: Int,
    block: Function2<t0.o_2, Int, Unit>,
    composer: t0.o_2,
    boolean: Boolean,
    boolean1: Boolean,
    boolean2: Boolean,
) {
    block.invoke(composer, key)
    composer.s(boolean)
    composer.s(boolean1)
    composer.s(boolean2)
}

inline fun recordKeyAndCompose(value: Int, composer: t0.o_2, changed: Int, block: l0.l0_2) {
    composer.e0(value)
    composer.c(changed, block)
}

/**
 * The result of l1.s_2.i(this) is appended before normalizedString, both to builder.
 */
inline fun Long.appendFormattedLong(builder: StringBuilder, normalizedString: String) {
    builder.append(l1.s_2.i(this) as Any?)
    builder.append(normalizedString)
}

/**
 * The FrameLayout from asFrameLayout() is shown or hidden according to visibility through
 * ViewUtils.setVisible.
 */
inline fun CustomViewBinding.applyLayoutVisibility(drop: String, visibility: Boolean) {
    val layout: FrameLayout = asFrameLayout()
    ViewUtils.setVisible(layout, visibility)
}
