/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class LoggedIn extends AuthResult {
    public static final LoggedIn INSTANCE = new LoggedIn();
}
