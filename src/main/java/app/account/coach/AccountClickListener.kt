/*
 * Handles clicks on the account screen with one listener class whose which index chooses the
 * action. 0 emails support, 1 and 2 pass a title string and URL to openWebPage, and 3 and 4 end
 * with fragment.logout. 5 to 12 navigate to other fragments, and any other value opens the
 * wearables screen. Every action works through members of the AccountFragment passed in: its
 * navController, session providers, profile view model and subscriptionHelper.
 */
package app.account.coach

import android.view.View
import androidx.core.os.bundleOf
import app.auth.SessionStore
import app.logging.Logging
import app.widget.UserRole
import app.support.navController
import app.support.sendEmail
import login.profile.ClientProfileSuccess
import co.mellalin.client.R
import co.mellalin.client.ui.account.AccountFragment
import io.intercom.android.sdk.Intercom

/**
 * which is fixed at construction and has no range check, so any value outside 0 to 12 falls to the
 * wearables branch.
 */
class AccountClickListener(
    private val fragment: AccountFragment,
    private val which: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                // view!! throws NullPointerException if onClick is called with a null view. This
                // branch needs the view for its Context.
                val context = view!!.context
                val subject = fragment.feedbackSubject
                context.sendEmail(fragment.supportEmail, subject)
            }

            // ---------- Privacy Policy --------------
            1 ->
                fragment.openWebPage(
                    R.string.account_privacy_policy,
                    fragment.privacyUrl,
                )

            // ---------- Terms and Conditions --------------
            2 ->
                fragment.openWebPage(
                    R.string.account_terms_and_conditions,
                    fragment.termsUrl,
                )

            // ---------- Logout --------------
            3 -> {
                // Any exception from the Intercom logout is only logged, so clearing the stored
                // session and fragment.logout still run afterwards.
                try {
                    Intercom.client().logout()
                } catch (e: Exception) {
                    Logging.error(e, "Unable to logout from Intercom")
                }

                (fragment.sessionProvider as SessionStore).clearSession()
                // Called only after clearSession, so the session is already cleared when logout
                // runs. The cast above throws ClassCastException if sessionProvider is not a
                // SessionStore.
                fragment.logout()
            }

            // -- Switch to Coach --------------
            4 -> {
                (fragment.profileViewModel.sessionProvider as SessionStore).saveUserRole(UserRole.COACH)
                // The COACH role is saved before logout is called, with the tracking event sent in
                // between. The same SessionStore cast rule applies to the view model's
                // sessionProvider.
                fragment.subscriptionHelper.trackEvent("android-client-acct-switchTocoach")
                fragment.logout()
            }

            // ---------- Edit Profile --------------
            5 ->
                fragment.run {
                    navController.navigate(R.id.action_accountFragment_to_editProfileFragment)
                }

            // ---------- Your Coach --------------
            6 ->
                fragment.run {
                    navController.navigate(R.id.action_accountFragment_to_coachFragment)
                }

            // ---------- Goals --------------
            7 ->
                fragment.run {
                    navController.navigate(R.id.action_accountFragment_to_goalsFragment)
                }

            // ---------- Nutrition -------------
            8 -> {
                // get current profile state
                (fragment.profileViewModel.state.value as? ClientProfileSuccess)?.run {
                    // check if we have nutritionplan id
                    nutritionPlanId?.let {
                        // Reached only when the profile state is ClientProfileSuccess and
                        // nutritionPlanId is non-null. In any other state the click does nothing.
                        // The id is passed as a Long under the key nutritionPlanId.
                        val args = bundleOf("nutritionPlanId" to it.toLong())
                        fragment.run {
                            navController.navigate(R.id.action_accountFragment_to_nutritionFragment, args)
                        }
                    }
                }
            }

            // ----------- Metric Groups -------
            9 ->
                fragment.run {
                    navController.navigate(R.id.action_accountFragment_to_metricGroupsFragment)
                }

            // ------------ Progress ---------------------
            10 ->
                fragment.run {
                    navController.navigate(R.id.action_accountFragment_to_progressPicsFragment)
                }

            11 ->
                fragment.run {
                    navController.navigate(R.id.action_accountFragment_to_clientDocumentsFragment)
                }

            // ----------- Equiptment ---------------------
            12 ->
                fragment.run {
                    navController.navigate(R.id.action_accountFragment_to_equipmentFragment)
                }

            else -> {
                // Taken for 13 and for any value outside 0 to 12, including negatives.
                fragment.subscriptionHelper.trackEvent("android-client-wearables-viewWearables")

                // accessedFrom carries the fully qualified class name of AccountFragment.
                val args = bundleOf("accessedFrom" to AccountFragment::class.java.name)
                fragment.run {
                    navController.navigate(R.id.action_accountFragment_to_wearablesFragment, args)
                }
            }
        }
    }
}
