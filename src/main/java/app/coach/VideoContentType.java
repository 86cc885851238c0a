/*
 * Stateless ContentTypeState case with no fields, exposed through one shared INSTANCE.
 */
package app.coach;

public final class VideoContentType extends ContentTypeState {
    public static final VideoContentType INSTANCE = new VideoContentType();
}
