/*
 * Exposes one shared lazy value, set up once when the class loads, whose contents come from a
 * dependency factory entry.
 */
package app.config;

import app.coach.DependencyFactory;

import app.startup.LazyExtensionsKt;

import lang.LazyValue;

public abstract class Defaults
{
    public static final LazyValue defaults;

    static {
        LazyExtensionsKt.lazyOf(DependencyFactory.FACTORY_24);
        defaults = LazyExtensionsKt.lazyOf(DependencyFactory.FACTORY_25);
    }
}
