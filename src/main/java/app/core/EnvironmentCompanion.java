package app.core;

/**
 * Companion of {@link Environment2}; holds no members.
 */
public final class EnvironmentCompanion {
}
