package flags

/** Where feature flags come from. */
interface FeatureFlagProvider
