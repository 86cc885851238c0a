/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class ServerError extends AuthResult {
    public static final ServerError INSTANCE = new ServerError();
}
