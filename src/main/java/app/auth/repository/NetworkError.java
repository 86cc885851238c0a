/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class NetworkError extends AuthResult {
    public static final NetworkError INSTANCE = new NetworkError();
}
