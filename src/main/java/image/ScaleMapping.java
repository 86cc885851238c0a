/*
 * Declares an empty abstract class that carries no state or methods.
 */
package image;

public abstract class ScaleMapping {
}
