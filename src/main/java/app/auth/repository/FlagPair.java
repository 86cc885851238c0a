/*
 * AuthResult case carrying two boolean values, both set once at construction and final.
 */
package app.auth.repository;

public final class FlagPair extends AuthResult {
    public final boolean first;
    public final boolean second;

    public FlagPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
