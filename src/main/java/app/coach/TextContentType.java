/*
 * Stateless ContentTypeState case with no fields, exposed through one shared INSTANCE.
 */
package app.coach;

public final class TextContentType extends ContentTypeState {
    public static final TextContentType INSTANCE = new TextContentType();
}
