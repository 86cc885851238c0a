/*
 * Two constants; DEFAULT is the PREFER_ARGB_8888 instance itself, not a third constant.
 */
package app.image;

public enum ColorFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final ColorFormat DEFAULT = PREFER_ARGB_8888;

    private ColorFormat() {
    }
}
