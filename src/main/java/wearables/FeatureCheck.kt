package wearables

/**
 * Tells whether the wearables feature is switched on for the signed-in user.
 */
interface FeatureCheck {
    fun isWearablesEnabled(): Boolean
}
