/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class LoggedOut extends AuthResult {
    public static final LoggedOut INSTANCE = new LoggedOut();
}
