/*
 * Declares an empty abstract class; nothing in it runs.
 */
package image;

public abstract class TransformMapping {
}
