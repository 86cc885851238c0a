package flags

import app.auth.SessionProvider
import com.configcat.ConfigCatClient

/** Feature flags from ConfigCat, read for the signed-in user of session. */
class RemoteFeatureFlagProvider(
    val configCatClient: ConfigCatClient,
    val session: SessionProvider,
) : FeatureFlagProvider
