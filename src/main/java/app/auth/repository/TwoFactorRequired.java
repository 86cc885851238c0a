/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class TwoFactorRequired extends AuthResult {
    public static final TwoFactorRequired INSTANCE = new TwoFactorRequired();
}
