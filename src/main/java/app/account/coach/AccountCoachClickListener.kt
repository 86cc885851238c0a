package app.account.coach

import android.view.View
import app.auth.SessionStore
import app.logging.Logging
import app.support.navController
import app.support.navigateSafe
import app.support.sendEmail
import app.widget.UserRole
import co.mellalin.client.R
import co.mellalin.client.ui.account.AccountCoachFragment
import io.intercom.android.sdk.Intercom

/**
 * Handles clicks on the coach account's rows, as AccountClickListener does the client's: 0 and 1 open
 * the policy pages, 2 sends the feedback email, 3 opens help, 4 logs out, 5 switches to the client
 * account, and any other value opens the push notification settings.
 */
class AccountCoachClickListener(
    private val fragment: AccountCoachFragment,
    private val which: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (which) {
            0 -> fragment.openWebPage(R.string.account_privacy_policy, fragment.privacyUrl)
            1 -> fragment.openWebPage(R.string.account_terms_and_conditions, fragment.termsUrl)
            2 -> view.context.sendEmail(fragment.supportEmail, fragment.feedbackSubject)
            3 -> fragment.openWebPage(R.string.account_help, fragment.helpUrl)
            4 -> {
                // A failed Intercom logout is logged and swallowed, so the session is still cleared.
                try {
                    Intercom.client().logout()
                } catch (e: Exception) {
                    Logging.error(e, "Unable to logout from Intercom")
                }
                (fragment.session as SessionStore).clearSession()
                fragment.logout()
            }
            5 -> {
                (fragment.session as SessionStore).saveUserRole(UserRole.CLIENT)
                fragment.logout()
            }
            else -> fragment.navController.navigateSafe(R.id.action_coachAccountFragment_to_coachNotificationsFragment)
        }
    }
}
