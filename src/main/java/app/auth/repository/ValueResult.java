/*
 * AuthResult case carrying one String, set once at construction.
 */
package app.auth.repository;

public final class ValueResult extends AuthResult {
    public final String value;

    public ValueResult(String value) {
        this.value = value;
    }
}
