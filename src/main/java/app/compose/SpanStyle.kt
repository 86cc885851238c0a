/*
 * Holds an immutable set of text styling attributes, keeping colour, brush and the third
 * foreground value inside one `textForegroundStyle` object. The secondary constructors accept a
 * plain colour Long and convert it with `s2.l_2.z0`; the fully defaulted one also passes null for
 * `platformStyle` and `drawStyle`. `color` and `brush` are read back through the foreground object
 * on every access. Equality is split into a layout comparison and a paint comparison that together
 * cover all sixteen stored fields. `hashCode` and `toString` visit the same fields in a fixed
 * order.
 */
package app.compose

import app.compose.a0_2
import app.compose.t_2
import l1.s0_2

/**
 * The primary constructor takes an already built `s2.o_2`, while the others take a Long colour, so
 * the first parameter's type keeps the overloads distinct.
 */
class SpanStyle(
    val textForegroundStyle: s2.o_2,
    val fontSize: Long,
    val fontWeight: m2.o_2?,
    val fontStyle: m2.m_2?,
    val fontSynthesis: m2.n_2?,
    val fontFamily: m2.h_2?,
    val fontFeatureSettings: String?,
    val letterSpacing: Long,
    val baselineShift: s2.a_2?,
    val textGeometricTransform: s2.p_2?,
    val localeList: o2.d_2?,
    val background: Long,
    val textDecoration: s2.j_2?,
    val shadow: s0_2?,
    val platformStyle: t_2?,
    val drawStyle: n1.i_2?
) {
    /**
     * Every parameter has a default: colour and background use `l1.s_2.j`, and font size and
     * letter spacing use `t2.p_2.c`. A call with at most fourteen arguments resolves here, because
     * the sixteen-argument overload has no defaults.
     */
    constructor(
        color: Long = l1.s_2.j,
        fontSize: Long = t2.p_2.c,
        fontWeight: m2.o_2? = null,
        fontStyle: m2.m_2? = null,
        fontSynthesis: m2.n_2? = null,
        fontFamily: m2.h_2? = null,
        fontFeatureSettings: String? = null,
        letterSpacing: Long = t2.p_2.c,
        baselineShift: s2.a_2? = null,
        textGeometricTransform: s2.p_2? = null,
        localeList: o2.d_2? = null,
        background: Long = l1.s_2.j,
        textDecoration: s2.j_2? = null,
        shadow: s0_2? = null
    ) : this(
        color,
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        textGeometricTransform,
        localeList,
        background,
        textDecoration,
        shadow,
        null,
        null
    )

    /**
     * Turns the colour Long into a foreground style with `s2.l_2.z0` and passes the other fifteen
     * values through unchanged.
     */
    constructor(
        color: Long,
        fontSize: Long,
        fontWeight: m2.o_2?,
        fontStyle: m2.m_2?,
        fontSynthesis: m2.n_2?,
        fontFamily: m2.h_2?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        baselineShift: s2.a_2?,
        textGeometricTransform: s2.p_2?,
        localeList: o2.d_2?,
        background: Long,
        textDecoration: s2.j_2?,
        shadow: s0_2?,
        platformStyle: t_2?,
        drawStyle: n1.i_2?
    ) : this(
        s2.l_2.z0(color),
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        textGeometricTransform,
        localeList,
        background,
        textDecoration,
        shadow,
        platformStyle,
        drawStyle
    )

    /**
     * Computed on each read from the foreground style rather than stored.
     */
    val color: Long
        get() = textForegroundStyle.a()

    /**
     * The brush used for foreground drawing
     */
    val brush: l1.o_2?
        get() = textForegroundStyle.d()

    /**
     * Merges [other] into this style; returns this style unchanged when [other] is null.
     */
    fun merge(other: SpanStyle?): SpanStyle {
        // A null argument returns this same instance, not a copy.
        if (other == null) return this
        // The other style's colour, brush and `c()` value are passed separately, and `a0_2.a`
        // decides how each combines with this style's values.
        val style = other.textForegroundStyle
        return a0_2.a(
            this,
            style.a(),
            style.d(),
            style.c(),
            other.fontSize,
            other.fontWeight,
            other.fontStyle,
            other.fontSynthesis,
            other.fontFamily,
            other.fontFeatureSettings,
            other.letterSpacing,
            other.baselineShift,
            other.textGeometricTransform,
            other.localeList,
            other.background,
            other.textDecoration,
            other.shadow,
            other.platformStyle,
            other.drawStyle
        )
    }

    /**
     * Checks twelve fields and leaves out the foreground style, decoration, shadow and draw style.
     * Sizes and spacing compare through `t2.p_2.a` and background through `l1.s_2.c`, not `==`.
     */
    fun hasSameLayoutAttributes(other: SpanStyle): Boolean {
        if (this === other) return true
        if (!t2.p_2.a(fontSize, other.fontSize)) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (fontFamily != other.fontFamily) return false
        if (fontFeatureSettings != other.fontFeatureSettings) return false
        if (!t2.p_2.a(letterSpacing, other.letterSpacing)) return false
        if (baselineShift != other.baselineShift) return false
        if (textGeometricTransform != other.textGeometricTransform) return false
        if (localeList != other.localeList) return false
        if (!l1.s_2.c(background, other.background)) return false
        if (platformStyle != other.platformStyle) return false
        return true
    }

    /**
     * Compares the four fields the layout check skips; unlike that check, it has no identity
     * shortcut.
     */
    fun hasSamePaintAttributes(other: SpanStyle): Boolean {
        if (textForegroundStyle != other.textForegroundStyle) return false
        if (textDecoration != other.textDecoration) return false
        if (shadow != other.shadow) return false
        if (drawStyle != other.drawStyle) return false
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpanStyle) return false

        // Runs the layout check first and skips the paint check as soon as any layout field
        // differs.
        return hasSameLayoutAttributes(other) && hasSamePaintAttributes(other)
    }

    /**
     * Hashes colour, brush and the `c()` value individually rather than the foreground object,
     * with a null field contributing 0 before each multiply by 31.
     */
    override fun hashCode(): Int {
        val colorHash = dn.v_2.c(color)
        val brushHash = brush?.hashCode() ?: 0
        val alphaHash = textForegroundStyle.c().hashCode()
        var result = colorHash
        result = 31 * result + brushHash
        result = 31 * result + alphaHash
        result = 31 * result + t2.p_2.d(fontSize)
        result = 31 * result + (fontWeight?.F ?: 0)
        result = 31 * result + (fontStyle?.a ?: 0)
        result = 31 * result + (fontSynthesis?.a ?: 0)
        result = 31 * result + (fontFamily?.hashCode() ?: 0)
        result = 31 * result + (fontFeatureSettings?.hashCode() ?: 0)
        result = 31 * result + t2.p_2.d(letterSpacing)
        result = 31 * result + (baselineShift?.let { it.a.hashCode() } ?: 0)
        result = 31 * result + (textGeometricTransform?.hashCode() ?: 0)
        result = 31 * result + (localeList?.hashCode() ?: 0)
        // The shared helper folds the background in and applies the next multiplier itself.
        result = l0.y_2.k(background, 31 * result, 31)
        // Because the helper has already applied the multiplier, the decoration's `a` is added
        // directly, and a null decoration adds 0.
        result += textDecoration?.a ?: 0
        result = 31 * result + (shadow?.hashCode() ?: 0)
        result = 31 * result + (platformStyle?.hashCode() ?: 0)
        result = 31 * result + (drawStyle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Fills the builder up to "background=", then lets `u8.a_2.y` format the background and
        // append the next label. Colour and sizes go through `l1.s_2.i` and `t2.p_2.e` instead of
        // printing raw Longs.
        val builder = StringBuilder(
            "SpanStyle(" +
                "color=${l1.s_2.i(color)}, " +
                "brush=${brush}, " +
                "alpha=${textForegroundStyle.c()}, " +
                "fontSize=${t2.p_2.e(fontSize)}, " +
                "fontWeight=$fontWeight, " +
                "fontStyle=$fontStyle, " +
                "fontSynthesis=$fontSynthesis, " +
                "fontFamily=$fontFamily, " +
                "fontFeatureSettings=$fontFeatureSettings, " +
                "letterSpacing=${t2.p_2.e(letterSpacing)}, " +
                "baselineShift=$baselineShift, " +
                "textGeometricTransform=$textGeometricTransform, " +
                "localeList=$localeList, " +
                "background="
        )
        u8.a_2.y(background, builder, ", textDecoration=")
        // Completes the text after the label that `u8.a_2.y` wrote, closing with the final
        // parenthesis.
        return builder.append(
            "$textDecoration, " +
                "shadow=$shadow, " +
                "platformStyle=$platformStyle, " +
                "drawStyle=$drawStyle" +
                ")"
        ).toString()
    }
}
