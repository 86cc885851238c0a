/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class InvalidEmail extends AuthResult {
    public static final InvalidEmail INSTANCE = new InvalidEmail();
}
