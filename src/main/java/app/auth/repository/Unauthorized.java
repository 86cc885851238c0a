/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class Unauthorized extends AuthResult {
    public static final Unauthorized INSTANCE = new Unauthorized();
}
