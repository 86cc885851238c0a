/*
 * Stateless AuthResult case with no fields, exposed through one shared INSTANCE.
 */
package app.auth.repository;

public final class AccountLocked extends AuthResult {
    public static final AccountLocked INSTANCE = new AccountLocked();
}
