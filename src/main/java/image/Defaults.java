/*
 * Exposes the CurrentTimeProvider singleton as a shared constant.
 */
package image;

public abstract class Defaults {
    public static final CurrentTimeProvider DEFAULT_OPTIONS = CurrentTimeProvider.INSTANCE;
}
