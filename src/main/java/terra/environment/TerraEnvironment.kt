package terra.environment

/**
 * The Terra developer credentials of each app environment (named as Environment's), sent with the
 * widget's session requests. The code holds no keys: these are placeholders, as ConfigCat's are.
 */
enum class TerraEnvironment(val devId: String, val apiKey: String) {
    PRODUCTION("YOUR_TERRA_DEV_ID_PRODUCTION", "YOUR_TERRA_API_KEY_PRODUCTION"),
    STAGING("YOUR_TERRA_DEV_ID_STAGING", "YOUR_TERRA_API_KEY_STAGING"),
    LOCAL("YOUR_TERRA_DEV_ID_STAGING", "YOUR_TERRA_API_KEY_STAGING"),
    QA("YOUR_TERRA_DEV_ID_STAGING", "YOUR_TERRA_API_KEY_STAGING"),
}
