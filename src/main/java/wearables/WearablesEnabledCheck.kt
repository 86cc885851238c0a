/*
 * Asks a ConfigCat client for the WEARABLES_ENABLED flag for a user built from the current
 * session's user id and organization id. If the flag can't be evaluated, the answer is the
 * default, false.
 */
package wearables

import app.auth.SessionProvider
import com.configcat.ConfigCatClient
import com.configcat.User

internal class WearablesEnabledCheck(
    val configClient: ConfigCatClient,
    val sessionProvider: SessionProvider,
) : FeatureCheck {

    override fun isWearablesEnabled(): Boolean {
        // Without a session, both ids fall back to -1, so every signed-out check is made as user
        // "-1".
        val userId = sessionProvider.currentUser()?.user?.id ?: -1L
        val organizationId = sessionProvider.currentUser()?.trainerOrganization?.id ?: -1L
        val builder = User.Builder()
        builder.custom(mapOf("organization_id" to organizationId.toString()))
        val user: User = builder.build(userId.toString())
        return configClient.getValue(
            Boolean::class.java,
            "WEARABLES_ENABLED",
            user,
            false,
        )
    }
}
