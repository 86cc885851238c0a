/*
 * Plain enum with two constants and no further state or behaviour.
 */
package app.image;

public enum ColorSpace2 {
    SRGB,
    DISPLAY_P3;

    private ColorSpace2() {
    }
}
