/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class UpdateRequired extends AuthResult {
    public static final UpdateRequired INSTANCE = new UpdateRequired();
}
