/*
 * Radio button that reads a button tint and a use-theme-colors flag from its style attributes.
 * When the flag is on, it builds a tint for four states from the theme's colors. That tint list is
 * built lazily, once, and then cached. onAttachedToWindow applies it only if no tint is already
 * set, while the setter applies it or clears it directly.
 */
package app.ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.h0_2;

import a4.ButtonTintHelper;

import app.startup.LazyExtensionsKt;

import bi.i_2;

import co.mellalin.client.R;

import uh.Styleables;

import z2.d_2;

public final class MaterialRadioButton extends h0_2 {
    /**
     * The first row requires enabled and checked, and negative entries in the other rows mark
     * states that must be absent. The color array in getMaterialThemeColorsTintList is filled in
     * this same row order.
     */
    public static final int[][] STATE_LIST = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -16842912}, new int[]{-16842910, android.R.attr.state_checked}, new int[]{-16842910, -16842912}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        super(LazyExtensionsKt.wrapContext(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        Context context2 = getContext();
        TypedArray obtainAttributes = d_2.B(context2, attributeSet, Styleables.RADIO_BUTTON, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Attribute index 0 is read as a color state list and set as the button tint only when the
        // attribute is present.
        if (obtainAttributes.hasValue(0)) {
            ButtonTintHelper.set(this, LazyExtensionsKt.readColorStateList(context2, obtainAttributes, 0));
        }
        // The flag defaults to false, and recycle comes after the last read from the array.
        this.useMaterialThemeColors = obtainAttributes.getBoolean(1, false);
        obtainAttributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Colors are resolved only on the first call; the cached list is never cleared, so later
        // calls reuse those first colors.
        if (this.tintList == null) {
            int[][] iArr = STATE_LIST;
            int[] iArr2 = new int[iArr.length];
            int resolveColor = i_2.U(this, R.attr.colorControlActivated);
            int resolveColor2 = i_2.U(this, R.attr.colorOnSurface);
            int resolveColor3 = i_2.U(this, R.attr.colorSurface);
            // Each state color comes from i_2.k0 using the surface color, a fraction and a
            // foreground color. A checked button gets the activated color at 1.0, an unchecked one
            // gets on-surface at 0.54, and both disabled rows get on-surface at 0.38.
            iArr2[0] = i_2.k0(resolveColor3, 1.0f, resolveColor);
            iArr2[1] = i_2.k0(resolveColor3, 0.54f, resolveColor2);
            iArr2[2] = i_2.k0(resolveColor3, 0.38f, resolveColor2);
            iArr2[3] = i_2.k0(resolveColor3, 0.38f, resolveColor2);
            this.tintList = new ColorStateList(iArr, iArr2);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint that is already set takes precedence, because theme colors are applied on attach
        // only when no button tint is present.
        if (this.useMaterialThemeColors && ButtonTintHelper.get(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialThemeColors = z;
        if (z) {
            ButtonTintHelper.set(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any tint, including one that came from attributes.
            ButtonTintHelper.set(this, null);
        }
    }
}
