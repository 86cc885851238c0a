/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class SessionExpired extends AuthResult {
    public static final SessionExpired INSTANCE = new SessionExpired();
}
