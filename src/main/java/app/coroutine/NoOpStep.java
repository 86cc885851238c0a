/*
 * Stateless CountryEvent subclass used through its shared INSTANCE.
 */
package app.coroutine;

public final class NoOpStep extends CountryEvent {
    public static final NoOpStep INSTANCE = new NoOpStep();
}
