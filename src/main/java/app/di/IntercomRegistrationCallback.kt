/*
 * Once Intercom registration succeeds, sends the current user's email, id, first name and a
 * derived user type to Intercom as user attributes. On failure, it only logs Intercom's error
 * message and code. With no current user, each attribute is passed as null.
 */
package app.di

import app.logging.Logging
import co.mellalin.client.MellaLinApp
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes

class IntercomRegistrationCallback(val app: MellaLinApp) : IntercomStatusCallback {
    override fun onSuccess() {
        val session = app.sessionStore.value.currentUser()
        val user = session?.user
        
        val builder = UserAttributes.Builder()
            .withEmail(user?.email)
            .withCustomAttribute("userId", user?.id)
            
        val hasClient = user?.clientId != null
        val hasTrainer = user?.trainerId != null
        // A user with both a client id and a trainer id is "both", and one with only a client id
        // is "client". One with neither, or no signed-in user at all, is labelled "trainer".
        val type = when {
            hasClient && hasTrainer -> "both"
            hasClient -> "client"
            else -> "trainer"
        }
        
        val attributes = builder.withCustomAttribute("userType", type)
            .withCustomAttribute("firstName", user?.firstName)
            .build()
            
        Intercom.client().updateUser(attributes)
    }

    override fun onFailure(intercomError: IntercomError) {
        Logging.log("Intercom registration failed. Error Message: " + intercomError.errorMessage + " Error Code: " + intercomError.errorCode)
    }
}
