/*
 * Stateless ContentTypeState case with no fields, exposed through one shared INSTANCE.
 */
package app.coach;

public final class ImageContentType extends ContentTypeState {
    public static final ImageContentType INSTANCE = new ImageContentType();
}
