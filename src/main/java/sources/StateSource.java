package sources;

import hn.h_2;

/**
 * Subclasses must supply the primary, secondary and fallback sources, since none has a default.
 */
public abstract class StateSource {
    public abstract h_2 fallbackSource();

    public abstract h_2 primarySource();

    public abstract h_2 secondarySource();
}
