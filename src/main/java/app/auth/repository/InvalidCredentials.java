/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class InvalidCredentials extends AuthResult {
    public static final InvalidCredentials INSTANCE = new InvalidCredentials();
}
