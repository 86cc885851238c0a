/*
 * Abstract provider of three CoroutineContext values, primary, secondary and fallback, for
 * subclasses to supply.
 */
package sources;

import kotlin.coroutines.CoroutineContext;

public abstract class StateSource {
    public abstract CoroutineContext fallbackSource();

    public abstract CoroutineContext primarySource();

    public abstract CoroutineContext secondarySource();
}
