package wearables

import app.auth.SessionProvider
import com.configcat.e_2
import com.configcat.x_2
import config.ConfigUserBuilder

internal class WearablesEnabledCheck(
    private val configClient: e_2,
    private val sessionProvider: SessionProvider,
) : FeatureCheck {

    override fun isWearablesEnabled(): Boolean {
        // A missing session, user or organization falls back to -1, so the flag is still
        // evaluated.
        val userId = sessionProvider.currentUser()?.user?.userId ?: -1L
        val organizationId = sessionProvider.currentUser()?.trainerOrganization?.id ?: -1L
        val builder = ConfigUserBuilder(2, 0)
        // The organization id is sent as a string custom attribute; -1 stands for no organization.
        builder.custom = mapOf("organization_id" to organizationId.toString())
        val user: x_2 = builder.build(userId.toString())
        return configClient.h(
            Boolean::class.java,
            "WEARABLES_ENABLED",
            user,
            false,
        )
    }
}
