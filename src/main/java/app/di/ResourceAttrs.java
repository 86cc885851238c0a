/*
 * Holds two single-element attribute id arrays as shared constants.
 */
package app.di;

public abstract class ResourceAttrs {
    public static final int[] ATTRS_PRIMARY = {2130969239};
    public static final int[] ATTRS_SECONDARY = {2130968951};
}
