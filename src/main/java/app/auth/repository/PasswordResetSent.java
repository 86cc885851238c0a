/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class PasswordResetSent extends AuthResult {
    public static final PasswordResetSent INSTANCE = new PasswordResetSent();
}
